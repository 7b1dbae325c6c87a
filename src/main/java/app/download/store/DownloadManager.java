/*
 * Holds static, process-wide state for reaching a download service: the bound service interface, a
 * notification icon id, queued progress listeners and a map from contexts to connections. bind
 * starts DownloadService and then binds to it. When a DownloadConnection receives a binder that
 * implements IDownloadService, it stores it, sets the icon, runs the ready callback and hands over
 * the queued listeners. download and getDownloadingFiles delegate to the service only while one is
 * stored. When the service disconnects, the stored service is cleared and isBound becomes false
 * again.
 */
package app.download.store;

import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.brivivia.framework.download.IDownloadService;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.sdk.common.download.DownloadService;

import java.util.ArrayList;
import java.util.HashMap;

/** 
 * [DownloadManager 下载管理类]
 *
 */
public class DownloadManager
{
	
	/**
	 * An entry is added for each context whose bindService call succeeded. This class only adds
	 * entries and never removes them.
	 */
	public static HashMap<Context,DownloadConnection> contextConnections = new HashMap<Context, DownloadConnection>();
	
	public static IDownloadService service;
	
	/**
	 * Read only when the service connects. It must be set before bind for the notification to use
	 * it; otherwise the default 0 is passed.
	 */
	public static int		   iconRes;
	
	/**
	 * Listeners placed here before the service connects are registered with addListener on
	 * connection, after which the list is cleared.
	 */
	public static ArrayList<IProgressListener> pendingListeners = new ArrayList<IProgressListener>();

	public static IDownloadService getService()
	{
		return service;
	}



	public static int getIconRes()
	{
		return iconRes;
	}



	public static ArrayList getPendingListeners()
	{
		return pendingListeners;
	}

	public static boolean isBound()
	{
		return getService() != null;
	}
	public static ArrayList<DownloadFile> getDownloadingFiles()
	{
		// Returns null, not an empty list, while no service is stored.
		if(isBound())
		return getService().getDownloadingFiles();
		return null;
	}

	/**
	 * 保存时IBinder	转为 IDownloadService
	 *
	 * @param service
	 */
	public static IDownloadService setService(IDownloadService service)
	{
		DownloadManager.service = service;
		return service;
	}
	
	/**
     * 捆绑下载服务
     * 
     * @param context
     * @param callBack 函数回调,ServiceConnection建立连接后onServiceConnected可使用点方法
     */
    public static DownloadBinding bind(Context context,DownloadReadyCallback callBack) {
        try {
			ContextWrapper ctx = new ContextWrapper(context);
			// The service is started first because bindService is called with flags 0, without
			// BIND_AUTO_CREATE, so binding alone would not create it.
			ctx.startService(new Intent(ctx, DownloadService.class));
			DownloadConnection conn = new DownloadConnection(callBack);
			boolean b = ctx.bindService(new Intent().setClass(ctx, DownloadService.class), conn, 0);
			// A true result only means the bind request was accepted. The service object arrives
			// later in onServiceConnected, so isBound can still be false right after bind returns
			// a DownloadBinding. A false result or any exception returns null.
			if(b){
				contextConnections.put(context, conn);
				return new DownloadBinding(ctx);
			}
		}catch (Exception e){
        	e.printStackTrace();

		}


		return null;

    }
    
    /**
     * 下载
     */
    public static boolean download(String url, String fileSaveDir, IProgressListener progressListener){
    	
    	if(isBound()){
    		// Returns false without queuing anything while no service is stored.
    		return getService().download(url, fileSaveDir, progressListener);
    	}
    	return false;
    }
    
    public static class DownloadBinding{

		public DownloadBinding(ContextWrapper ctx){

		}


		
	}
    
	public static class DownloadConnection implements ServiceConnection
	{
		public DownloadReadyCallback callback;

		public DownloadConnection(DownloadReadyCallback callback)
		{
			super();
			this.callback = callback;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder serviceBinder)
		{
			//绑定上服务后系统返回一个IBinder 
			if(serviceBinder!=null&&serviceBinder instanceof IDownloadService){
				// Binders that do not implement IDownloadService are ignored. In that case nothing
				// is stored, the callback is not run and the pending listeners stay queued.
				DownloadManager.setService((IDownloadService)serviceBinder);
				//关键，在绑定服务后设置notification icon
				getService().setNotifyIcon(getIconRes());
				if (callback != null) {
					callback.onReady();
				}
				// This runs after the icon is set and the ready callback has run. Listeners the
				// callback puts into pendingListeners are registered in this same pass.
				if (getPendingListeners() != null && getPendingListeners().size() > 0) {
					ArrayList<IProgressListener> listeners = getPendingListeners();
					for (IProgressListener listener : listeners) {
						getService().addListener(listener);
					}
					getPendingListeners().clear();
				}
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name)
		{
			// After this, download returns false and getDownloadingFiles returns null until a new
			// connection arrives.
			DownloadManager.setService(null);
		}

	}
	public interface DownloadReadyCallback {
		public void onReady();
	}
}
