/*
 * Runs a bound Android service that owns one DownloadManager and lends it to clients through a
 * binder. onCreate builds the manager from the subclass hooks: the operator, an optional config
 * and the log settings. It also registers the service for the manager's count changes. onBind
 * returns the same ServiceStub every time, and each stub method forwards straight to the manager.
 * onDestroy stops all transfers and then calls the destroy listener a client registered through
 * the stub.
 */
package com.brivivia.framework.download;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IConfig;
import com.brivivia.framework.download.core.ILog;
import com.brivivia.framework.download.core.IOperator;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.framework.download.core.LogEx;
import com.brivivia.framework.download.core.manager.DownloadManager;
import com.brivivia.framework.download.core.manager.ParamsWrapper;

import java.util.ArrayList;

public abstract class BaseDownloadService extends Service implements DownloadManager.OnDownloadingCountChangeListener {
    /**
     * One stub per service instance, returned to every bind, so all bound clients share it and the
     * manager behind it.
     */
    private IBinder mBinder = new ServiceStub();
    /**
     * Null until onCreate runs, so stub calls and onDestroy depend on the framework creating the
     * service first.
     */
    private DownloadManager mDownloadManager;
    /**
     * Only one listener is held; a later registration through the stub replaces the earlier one.
     */
    private IDownloadServiceDestoryListener mDestoryListener;

    @Override
    public void onCreate() {
        super.onCreate();
        // createOperator is called here, inside onCreate, so whatever it needs must already be
        // usable when super.onCreate runs; the debug flag comes from LogUtil.
        mDownloadManager = new DownloadManager(createOperator(), LogUtil.isDebug());

        // The manager reports downloading and waiting counts back to onDownloadingCountChange
        // below.
        mDownloadManager.setOnDownloadingCountChangeListener(this);
        IConfig config = createConfig();
        // A null config skips setConfig and leaves the manager with whatever configuration it
        // already has.
        if (config != null) {
            mDownloadManager.setConfig(config);
        }

        // Sends LogEx debug output to Android logcat through Log.d.
        LogEx.setCustomLog(new ILog() {
            @Override
            public void d(String tag, String msg) {
                Log.d(tag, msg);
            }
        });
        // File logging and its path are read from the subclass hooks once, at creation; later
        // changes in those hooks are not picked up.
        LogEx.setSaveLog(needSaveLog());
        LogEx.setLogFilePath(getLogFilePath());
    }

    /**
     * Called once per onCreate to build the manager.
     */
    protected abstract IOperator createOperator();

    /**
     * May return null; see the null check in onCreate.
     */
    protected abstract IConfig createConfig();

    protected abstract String getLogFilePath();

    protected abstract boolean needSaveLog();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Transfers are stopped before the listener is told, so the listener runs after stopAll
        // has returned.
        mDownloadManager.stopAll();
        if (mDestoryListener != null) {
            mDestoryListener.onDownloadServiceDestory();
        }
    }

    /**
     * A plain Binder rather than an AIDL stub, so clients must run in the same process to cast the
     * returned IBinder to IDownloadService. Every method delegates to mDownloadManager unchanged,
     * leaving argument checks and threading to the manager.
     */
    class ServiceStub extends Binder implements IDownloadService {

        @Override
        public boolean addToWaittingQueue(ParamsWrapper params, IProgressListener listener) {
            return mDownloadManager.addToWaittingQueue(params, listener);
        }

        @Override
        public void removeFromWaittingQueue(String key) {
            mDownloadManager.removeFromWaittingQueue(key);
        }

        @Override
        public void cancelDownload(DownloadFile downloadFile, boolean removeFile) {
            mDownloadManager.cancelDownload(downloadFile, removeFile);
        }

        @Override
        public DownloadFile getDownloadFile(String key) {
            return mDownloadManager.getDownloadFile(key);
        }

        @Override
        public int getDownloadingSize() {
            return mDownloadManager.getDownloadingSize();
        }

        @Override
        public int getWaittingSize() {
            return mDownloadManager.getWaittingSize();
        }

        @Override
        public int getProgress(String key) {
            return mDownloadManager.getProgress(key);
        }

        @Override
        public void setMaxDownloadingNum(int num) {
            mDownloadManager.setMaxDownloadingNum(num);
        }

        @Override
        public boolean isDownloading(String key) {
            return mDownloadManager.isDownloading(key);
        }

        @Override
        public boolean isInWaittingQueue(String key) {
            return mDownloadManager.isInWaittingQueue(key);
        }

        @Override
        public void addListener(IProgressListener listener) {
            mDownloadManager.addListener(listener);
        }

        @Override
        public void removeListener(IProgressListener listener) {
            mDownloadManager.removeListener(listener);
        }

        @Override
        public void setGolbalListener(IProgressListener listener) {
            // Goes to the manager's global progress listener, kept apart from the listeners added
            // through addListener.
            mDownloadManager.setGlobalProgressListener(listener);
        }

        @Override
        public ArrayList<DownloadFile> getDownloadingFiles() {
            return mDownloadManager.getDownloadingFiles();
        }

        @Override
        public ArrayList<DownloadFile> getWaittingFiles() {
            return mDownloadManager.getWaittingFiles();
        }

        @Override
        public boolean download(ParamsWrapper downloadInputParams, IProgressListener listener) {
            // Each download overload passes its arguments unchanged to the manager overload with
            // the same parameters, and returns the manager's result.
            return mDownloadManager.download(downloadInputParams, listener);
        }

        @Override
        public void stopDownload(String key) {
            mDownloadManager.stopDownload(key);
        }

        @Override
        public void stopAll() {
            mDownloadManager.stopAll();
        }

        @Override
        public boolean download(String resUrl, String filePath, int classid, IProgressListener listener) {
            return mDownloadManager.download(resUrl, filePath, classid, listener);
        }

        @Override
        public boolean download(String key, String resUrl, String filePath, int classid, IProgressListener listener) {
            return mDownloadManager.download(key, resUrl, filePath, classid, listener);
        }

        @Override
        public boolean download(String key, String resUrl, String filePath, long fileSize, int classid, IProgressListener listener) {
            return mDownloadManager.download(key, resUrl, filePath, fileSize, classid, listener);
        }

        @Override
        public boolean download(String key, String url, String filePath, String fileName, long fileSize, int classid, IProgressListener listener) {
            return mDownloadManager.download(key, url, filePath, fileName, fileSize, classid, listener);
        }

        @Override
        public void setNotifyIcon(int resId) {
            mDownloadManager.setNotifyIcon(resId);
        }

        @Override
        public boolean download(String resUrl, String filePath, IProgressListener listener) {
            return mDownloadManager.download(resUrl, filePath, listener);
        }

        @Override
        public DownloadFile getDownloadFileFromCache(String key) {
            return mDownloadManager.getDownloadFileFromCache(key);
        }

        @Override
        public void removeDownloadFileFromCache(String key) {
            mDownloadManager.removeDownloadFileCache(key);
        }

        @Override
        public ArrayList<DownloadFile> getDownloadFilesFromCache() {
            return mDownloadManager.getDownloadFilesFromCache();
        }

        @Override
        public void setOnDownloadServiceDestoryListener(IDownloadServiceDestoryListener listener) {
            // Kept on the service rather than the manager, and called from onDestroy after
            // stopAll.
            mDestoryListener = listener;
        }
    }

    /**
     * Empty here. Subclasses can override it to react when the number of running or queued
     * downloads changes.
     */
    @Override
    public void onDownloadingCountChange(int downloadingCount, int waittingCount, int notifyIconResId) {

    }
}
