/*
 * Shows remote images in ImageViews by checking an in-memory cache keyed by URL, then a cache file
 * on external storage, then downloading the file over HTTP. Memory hits are handled on the
 * caller's thread. Otherwise the first request per URL is recorded in loadingRequests and runs as
 * a LoadTask on the pool, while later requests for that URL wait in waitingRequests. LoadTask
 * decodes or downloads the image, stores it in memory and dispatches through mainHandler, which
 * fills the first view and every waiting one. Tasks the pool rejects are parked in pendingTasks
 * and resubmitted one at a time as tasks finish; download is a separate blocking file download.
 */
package app.device;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import app.sdk.core.common.device.ResourceIds.ResourceStrings;
import app.list.base.BaseRequest;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.http.HttpClientExecutor;
import com.brivivia.framework.utils.FileUtil;
import com.brivivia.framework.utils.MD5Util;
import com.brivivia.framework.utils.SDCardUtil;
import com.brivivia.framework.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageLoader {
	/**
	 * Access-ordered LinkedHashMap of soft references keyed by URL, used under its own lock;
	 * entries whose bitmap was cleared or recycled are dropped when next looked up.
	 */
	private final HashMap<String, SoftReference<Bitmap>> memoryCache = new LinkedHashMap<String, SoftReference<Bitmap>>(20, 0.75f, true);
	/**
	 * Requests for a URL that arrived while a load for it was already in flight; mainHandler
	 * releases them when that load dispatches.
	 */
	private LinkedHashMap<String, List<LoadRequest>> waitingRequests = new LinkedHashMap<String, List<LoadRequest>>(0);
	/**
	 * Tasks the executor rejected, keyed by request key; a second rejected task with the same key
	 * is not stored.
	 */
	private ConcurrentHashMap<String, LoadTask> pendingTasks = new ConcurrentHashMap<String, LoadTask>(0);
	/**
	 * URL to the request that owns the in-flight load; dispatch removes the entry once a result is
	 * posted.
	 */
	private ConcurrentHashMap<String, LoadRequest> loadingRequests = new ConcurrentHashMap<String, LoadRequest>(0);
	private ThreadPoolExecutor executor;
	/**
	 * With five threads busy and 40 tasks queued, a further task lands here and is parked instead
	 * of failing; rejections after shutdown or of other Runnables are ignored.
	 */
	private RejectedExecutionHandler rejectHandler = new RejectedExecutionHandler() {
		public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
			if(executor.isShutdown()) {
				return;
			}
			if(!(r instanceof LoadTask)) {
				return;
			}
			LoadTask task = (LoadTask)r;
			LoadRequest request = task.request;
			if(pendingTasks != null && !pendingTasks.containsKey(LoadRequest.getKey(request))) {
				pendingTasks.put(LoadRequest.getKey(request), task);
			}
		}
	};
	private boolean toastShown = false;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the loader, so
	 * construct it on the main thread for view updates to run there.
	 */
	private Handler mainHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			LoadRequest request = (LoadRequest)msg.obj;
			if(request != null) {
				// On success the same bitmap goes to the owning request's view and to every
				// waiting request's view, each with its own key and listener; on failure each gets
				// its own failure image.
				if(LoadRequest.getBitmap(request) != null && !LoadRequest.getBitmap(request).isRecycled()) {
					showBitmap(LoadRequest.getView(request), LoadRequest.getBitmap(request), LoadRequest.getKey(request), LoadRequest.getListener(request));
					List<LoadRequest> waitingList  = waitingRequests.remove(LoadRequest.getUrl(request));
					if(waitingList != null && waitingList.size() > 0) {
						for (LoadRequest waitingRequest : waitingList) {
							showBitmap(LoadRequest.getView(waitingRequest), LoadRequest.getBitmap(request), LoadRequest.getKey(waitingRequest), LoadRequest.getListener(waitingRequest));
						}
					}
				} else {
					showPlaceholder(LoadRequest.getView(request), LoadRequest.getFailureResId(request), LoadRequest.getKey(request), LoadRequest.getListener(request));
					List<LoadRequest> waitingList  = waitingRequests.remove(LoadRequest.getUrl(request));
					if(waitingList != null && waitingList.size() > 0) {
						for (LoadRequest waitingRequest : waitingList) {
							showPlaceholder(LoadRequest.getView(waitingRequest), LoadRequest.getFailureResId(waitingRequest), LoadRequest.getKey(waitingRequest), LoadRequest.getListener(waitingRequest));
						}
					}
				}
			}
		}
	};

	private static final String TAG = ImageLoader.class.getSimpleName();

	public ImageLoader() {
		// Three core threads, up to five under load, idle extra threads released after two
		// seconds, and a bounded queue of 40 whose overflow goes to rejectHandler.
		executor = new ThreadPoolExecutor(
				3,
				5,
				2,
				TimeUnit.SECONDS,
				new ArrayBlockingQueue<Runnable>(40),
		rejectHandler
		);
	}



	/**
	 * 加载http图片
	 * @param view
	 * @param resId
	 * @param failureId
	 * @param url
	 */
	public void display(ImageView view, int resId, int failureId, String url) {
		if (view == null) {
			return;
		}
		displayImage(view.getContext(), view, resId, failureId, null, url, null, null, -1, -1);
	}

	/**
	 * @param view
	 * @param resId
	 * @param failureId
	 * @param url
	 * @param reqWidth 显示宽度
	 * @param reqHeight 显示高度
	 */
	public void display(ImageView view, int resId, int failureId, String url, int reqWidth, int reqHeight) {
		if (view == null) {
			return;
		}
		displayImage(view.getContext(), view, resId, failureId, null, url, null, null, reqWidth, reqHeight);
	}

	/**
	 * @param context
	 * @param view
	 * @param resId 占位图片资源id
	 * @param failureId 加载失败的图片资源id
	 * @param key
	 * @param url 图片链接地址
	 * @param localPath 图片本地保存地址
	 * @param reqWidth 显示图片的宽度
	 * @param reqHeight 显示图片的高度
	 */
	public void displayImage(Context context, ImageView view, int resId, int failureId, String key, String url, String localPath, DisplayListener listener, int reqWidth, int reqHeight) {
		// Checks run in this order: empty URL, memory hit, storage checks, then a new load or
		// joining an existing one; each early exit shows the failure image and calls onLoadFailed.
		if(TextUtils.isEmpty(url)) {
			showPlaceholder(view, failureId, key, listener);
			return;
		}
		// The memory cache is keyed by URL alone, so a hit returns whatever size was last stored
		// for that URL, regardless of reqWidth and reqHeight.
		Bitmap bitmap = getFromMemory(url);
		if (bitmap != null && !bitmap.isRecycled()) {
			showBitmap(view, bitmap, key, listener);
			return;
		}
		if(TextUtils.isEmpty(localPath)) {
			localPath = StoragePaths.imageCacheDir + SdkUtils.getFileName(url);
		}
		//SD卡不存在
		if(!SDCardUtil.hasSDCard()) {
			// The missing-storage toast is shown once per loader instance; the low-space toast
			// below appears on every call.
			if(!toastShown) {
				ToastUtil.show(ResourceStrings.noSdCardTip);
				toastShown = true;
			}
			showPlaceholder(view, failureId, key, listener);
			return;
		}
		//存储空间不足1MB
		if(!SDCardUtil.hasEnoughSpace(1 * 1024 * 1024)) {
			ToastUtil.show(ResourceStrings.lowStorageTip);
			showPlaceholder(view, failureId, key, listener);
			return;
		}
		LoadRequest request = new LoadRequest(context, view, reqWidth, reqHeight, key, url, localPath, listener);
		request.failureResId = failureId;
		// The placeholder is set before the load is queued, so the view shows it until mainHandler
		// delivers a result.
		if(view != null && resId > 0) {
			view.setImageResource(resId);
		}
		//加载队列中没有该请求
		if(!loadingRequests.containsKey(url)) {
			loadingRequests.put(url, request);
			submit(request);
		//加载队列中存在该请求
		} else {
			LogUtil.d(TAG, "loading:" + key);
			List<LoadRequest> waitingList = waitingRequests.get(url);
			if(waitingList == null) {
				waitingList = new ArrayList<ImageLoader.LoadRequest>();
			}
			waitingList.add(request);
			waitingRequests.put(url, waitingList);
		}
	}

	/**
	 * A resId of zero or less leaves the view's current image alone, but the listener is still
	 * told the load failed.
	 */
	private void showPlaceholder(ImageView view, int resId, String key, DisplayListener listener) {
		if(view != null && resId > 0) {
			view.setImageResource(resId);
		}
		if(listener != null) {
			listener.onLoadFailed(view, key);
		}
	}

	private synchronized void submit(LoadRequest request) {
		if(TextUtils.isEmpty(LoadRequest.getFilePath(request))) {
			LoadRequest.setFilePath(request, StoragePaths.imageCacheDir + SdkUtils.getFileName(LoadRequest.getFilePath(request)));
		}
		// Without a caller key, the MD5 of the URL becomes the key passed to listeners and used in
		// pendingTasks.
		if(TextUtils.isEmpty(LoadRequest.getKey(request))) {
			LoadRequest.setKey(request, MD5Util.getMd5(LoadRequest.getUrl(request)));
		}
		LoadTask task = new LoadTask(request);
		executor.execute(task);
	}

	/**
	 * Returns a live cached bitmap and moves it to the most-recent end; the remove and put happen
	 * inside the lock.
	 */
	private Bitmap getFromMemory(String url) {
		Bitmap bitmap = null;
		synchronized (memoryCache) {
			SoftReference<Bitmap> ref = memoryCache.get(url);
			if (ref != null) {
				bitmap = ref.get();
				if (bitmap != null && !bitmap.isRecycled()) {
					memoryCache.remove(url);
					memoryCache.put(url, ref);
					return bitmap;
				} else {
					memoryCache.remove(url);
				}
			}
		}
		return null;
	}

	private void putToMemory(String url, Bitmap bitmap) {
		synchronized (memoryCache) {
			memoryCache.put(url, new SoftReference<Bitmap>(bitmap));
		}
	}

	private void showBitmap(ImageView view, Bitmap bitmap, String key, DisplayListener listener) {
		if (bitmap != null && !bitmap.isRecycled()) {
			if (view != null) {
				view.setImageBitmap(bitmap);
			}
			if(listener != null) {
				listener.onBitmapLoaded(view, bitmap, key);
			}
		}
	}

	/**
	 * Runs on a pool thread: removes the old cache file, downloads into path.tmp, and decodes only
	 * after a successful rename, sampled when both requested dimensions are positive; returns null
	 * on any failure.
	 */
	private Bitmap downloadBitmap(LoadRequest request) {
		Bitmap bitmap = null;
		if(TextUtils.isEmpty(LoadRequest.getUrl(request)) || TextUtils.isEmpty(LoadRequest.getFilePath(request))) {
			return null;
		}
		String tempPath = LoadRequest.getFilePath(request) + ".tmp";
		FileUtil.deleteFile(LoadRequest.getFilePath(request));
		DownloadRequest downloadRequest = new DownloadRequest(LoadRequest.getUrl(request));
		FileDownloadListener listener = new FileDownloadListener(tempPath);
		try {
			HttpClientExecutor.downloadInCurrThread(downloadRequest, listener);
		} catch (Exception e) {
			FileUtil.deleteFile(tempPath);
			return null;
		}
		if (listener.isFailed()) {
			FileUtil.deleteFile(tempPath);
		} else {
			if (FileUtil.rename(tempPath, LoadRequest.getFilePath(request))) {
				if(LoadRequest.getWidth(request) > 0 && LoadRequest.getHeight(request) > 0) {
					bitmap = BitmapDecoder.decodeSampled(LoadRequest.getFilePath(request), LoadRequest.getWidth(request), LoadRequest.getHeight(request));
				} else {
					bitmap = BitmapDecoder.decodeFile(LoadRequest.getFilePath(request));
				}
			}
		}
		return bitmap;
	}

	/**
	 * The message carries the request to the main thread, where a null bitmap means failure.
	 */
	private void dispatch(LoadRequest request) {
		Message msg = mainHandler.obtainMessage();
		msg.obj = request;
		mainHandler.sendMessage(msg);
		// After this removal, a new displayImage for the URL starts a fresh load if the memory
		// cache misses.
		loadingRequests.remove(LoadRequest.getUrl(request));
	}

	/**
	 * Blocks the calling thread for the whole download and reports through callback on that
	 * thread; an existing destPath counts as success with no download.
	 */
	public void download(String url, String destPath, final DownloadCallback callback) {
		if(TextUtils.isEmpty(url)) {
			if(callback != null) {
				callback.onFailure("下载链接不存在");
			}
			return;
		}
		if(TextUtils.isEmpty(destPath)) {
			destPath = StoragePaths.imageDir + SdkUtils.getFileName(url);
		}
		if(FileUtil.isExist(destPath)) {
			if(callback != null) {
				callback.onSuccess(destPath);
			}
			return;
		}
		//SD卡不存在
		if(!SDCardUtil.hasSDCard()) {
			if(callback != null) {
				callback.onFailure("没有挂载SD卡");
			}
			return;
		}
		//存储空间不足1MB
		if(!SDCardUtil.hasEnoughSpace(1 * 1024 * 1024)) {
			if(callback != null) {
				callback.onFailure("SD卡空间不足");
			}
			return;
		}
		String tempPath = destPath + ".tmp";
		FileUtil.deleteFile(tempPath);
		DownloadRequest downloadRequest = new DownloadRequest(url);
		FileDownloadListener listener = new FileDownloadListener(tempPath);
		try {
			HttpClientExecutor.downloadInCurrThread(downloadRequest, listener);
		} catch (Exception e) {
			FileUtil.deleteFile(tempPath);
			if(callback != null) {
				callback.onFailure("下载失败");
			}
			return;
		}
		// A failed write or a failed rename both delete the partial file and report failure.
		if (listener.isFailed() || !FileUtil.rename(tempPath, destPath)) {
			FileUtil.deleteFile(tempPath);
			if(callback != null) {
				callback.onFailure("下载失败");
			}
		} else {
			if(callback != null) {
				callback.onSuccess(destPath);
			}
		}
	}

	static class DownloadRequest extends BaseRequest {
		private String url;

		public DownloadRequest(String url) {
			this.url = url;
		}

		@Override
		public int getRequestType() {
			return 1;
		}

		@Override
		public String getBaseUrl() {
			return url;
		}

		@Override
		public String getGetRequestParams() {
			return "";
		}
	}

	/**
	 * Per-view load state carried from displayImage through LoadTask to mainHandler; LoadTask
	 * fills the bitmap before dispatch.
	 */
	public static class LoadRequest {
		private ImageView view;
		private Bitmap bitmap;
		private int failureResId;
		private String url;
		private String key;
		private String filePath;
		private int retryCount;
		private DisplayListener listener;
		private int width;
		private int height;

		public LoadRequest(Context context, ImageView view, int width, int height, String key, String url, String filePath, DisplayListener listener) {
			this.view = view;
			this.width = width;
			this.height = height;
			this.key = key;
			this.url = url;
			this.filePath = filePath;
			this.listener = listener;
		}

		/**
		 * retryCount is incremented before this check, so failures one to three re-run the task
		 * and the fourth dispatches a failure, four attempts in all.
		 */
		public boolean canRetry() {
			return retryCount <= 3;
		}

		public void incrementRetry() {
			retryCount++;
		}

		public static String getKey(LoadRequest request) {
			return request.key;
		}

		public static ImageView getView(LoadRequest request) {
			return request.view;
		}
		public static int getFailureResId(LoadRequest request) {
			return request.failureResId;
		}
		public static DisplayListener getListener(LoadRequest request) {
			return request.listener;
		}
		public static String getFilePath(LoadRequest request) {
			return request.filePath;
		}
		public static String getUrl(LoadRequest request) {
			return request.url;
		}
		public static int getWidth(LoadRequest request) {
			return request.width;
		}
		public static int getHeight(LoadRequest request) {
			return request.height;
		}
		public static Bitmap getBitmap(LoadRequest request) {
			return request.bitmap;
		}

		public static String setKey(LoadRequest request, String key) {
			request.key = key;
			return key;
		}
		public static String setFilePath(LoadRequest request, String filePath) {
			request.filePath = filePath;
			return filePath;
		}
		public static Bitmap setBitmap(LoadRequest request, Bitmap bitmap) {
			request.bitmap = bitmap;
			return bitmap;
		}
	}

	class LoadTask implements Runnable {
		private LoadRequest request;

		public LoadTask(LoadRequest request) {
			this.request = request;
		}

		@Override
		public void run() {
			// A nonempty cache file is decoded first; the image is downloaded only when that
			// yields no usable bitmap.
			File file = new File(LoadRequest.getFilePath(request));
			boolean needDownload = true;
			Bitmap bitmap;
			if (file.exists()
					&& file.length() > 0) {
				if(LoadRequest.getWidth(request) > 0
						&& LoadRequest.getHeight(request) > 0) {
					bitmap = BitmapDecoder.decodeSampled(LoadRequest.getFilePath(request), LoadRequest.getWidth(request), LoadRequest.getHeight(request));
				} else {
					bitmap = BitmapDecoder.decodeFile(LoadRequest.getFilePath(request));
				}
				if (bitmap != null && !bitmap.isRecycled()) {
					needDownload = false;
					putToMemory(LoadRequest.getUrl(request), bitmap);
					LoadRequest.setBitmap(request, bitmap);
					dispatch(request);
				}
			}

			if (needDownload) {
				bitmap = downloadBitmap(request);
				if(bitmap != null && !bitmap.isRecycled()) {
					putToMemory(LoadRequest.getUrl(request), bitmap);
					LoadRequest.setBitmap(request, bitmap);
					dispatch(request);
				} else {
					// Retry counting runs on the main thread, and a retried task repeats the whole
					// run, including the disk check.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							request.incrementRetry();
							if(request.canRetry()) {
								executor.execute(LoadTask.this);
							} else {
								dispatch(request);
							}
						}
					});
				}
			}
			// After each run, if the pool queue has drained, one parked task goes back to the
			// executor; which one depends on ConcurrentHashMap iteration order, not on arrival.
			synchronized (pendingTasks) {
				if(!executor.isShutdown() && executor.getQueue().size() == 0
						&& pendingTasks.size() > 0) {
					Iterator<Map.Entry<String,LoadTask>> it = pendingTasks.entrySet().iterator();
					Map.Entry<String, LoadTask> entry = it.next();
					LoadTask task = entry.getValue();
					it.remove();
					executor.execute(task);
				}
			}
		}
	}

	/**
	 * Writes downloaded bytes to a file opened in the constructor, which creates missing parent
	 * directories; any error there, in a write or in closing sets failed, which callers read after
	 * the download returns.
	 */
	public static class FileDownloadListener implements HttpClientExecutor.IDownloadListener {
		private FileOutputStream output;
		private boolean failed;

		public FileDownloadListener(String filePath) {
			try {
				File file = new File(filePath);
				if (!file.exists()) {
					File dir = file.getParentFile();
					if (!dir.exists()) {
						dir.mkdirs();
					}
					file.createNewFile();
				}
				output = new FileOutputStream(file);
			} catch (Exception e) {
				failed = true;
				e.printStackTrace();
			}
		}

		public boolean isFailed() {
			return failed;
		}

		/**
		 * If the constructor failed, output is null, and the resulting exception is caught here,
		 * keeping failed true.
		 */
		@Override
		public void onProgressChanged(byte[] data, int start, int len, int progress) {
			try {
				output.write(data, start, len);
			} catch (Exception e) {
				failed = true;
				e.printStackTrace();
			}
		}

		@Override
		public void onFinished() {
			try {
				if (output != null)
					output.close();
			} catch (IOException e) {
				failed = true;
				e.printStackTrace();
			}
		}

		@Override
		public void onError(Exception e) {
			failed = true;
			e.printStackTrace();
			try {
				if (output != null)
					output.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	public static interface DownloadCallback {
		void onSuccess(String path);
		void onFailure(String msg);
	}

	/**
	 * Called on the main thread after a background load, or on the caller's thread when
	 * displayImage resolves at once.
	 */
	public static interface DisplayListener {
		void onLoadFailed(ImageView view, String key);
		void onBitmapLoaded(ImageView view, Bitmap bitmap, String key);
	}
}
