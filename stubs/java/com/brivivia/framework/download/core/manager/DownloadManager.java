// Stand-in for the vendored downloader core (a repackaged third-party downloader, not served by Maven Central):
// the engine. A queue with at most N downloads at once, each over HttpURLConnection on its own thread, continuing a partly
// downloaded file with an HTTP Range header (a body that ends short of the file size is an error, resumed on the next start);
// records go through IOperator; callbacks are posted to the main thread.
package com.brivivia.framework.download.core.manager;

import android.os.Handler;
import android.os.Looper;

import com.brivivia.framework.download.core.DefaultConfig;
import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IConfig;
import com.brivivia.framework.download.core.IOperator;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.framework.download.core.LogEx;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    private static final String TAG = "DownloadManager";

    public interface OnDownloadingCountChangeListener {
        /**
         * notifyIconResId：setNotifyIcon 设置的通知栏图标，未设置为0
         */
        void onDownloadingCountChange(int downloadingCount, int waittingCount, int notifyIconResId);
    }

    private final IOperator mOperator;
    private final boolean mDebug;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final LinkedHashMap<String, Task> mWaitting = new LinkedHashMap<String, Task>();
    private final LinkedHashMap<String, Task> mDownloading = new LinkedHashMap<String, Task>();
    private final HashMap<String, DownloadFile> mCache = new HashMap<String, DownloadFile>();
    private final ArrayList<IProgressListener> mListeners = new ArrayList<IProgressListener>();
    private IConfig mConfig = new DefaultConfig();
    private IProgressListener mGlobalListener;
    private OnDownloadingCountChangeListener mCountListener;
    private int mMaxDownloadingNum;
    private int mNotifyIcon;

    public DownloadManager(IOperator operator, boolean debug) {
        mOperator = operator;
        mDebug = debug;
    }

    public void setOnDownloadingCountChangeListener(OnDownloadingCountChangeListener listener) {
        mCountListener = listener;
    }

    public void setConfig(IConfig config) {
        mConfig = config;
    }

    public void setGlobalProgressListener(IProgressListener listener) {
        mGlobalListener = listener;
    }

    public void setNotifyIcon(int resId) {
        mNotifyIcon = resId;
    }

    public void setMaxDownloadingNum(int num) {
        mMaxDownloadingNum = num;
        schedule();
    }

    public void addListener(IProgressListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    public void removeListener(IProgressListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    /**
     * 下载 resUrl 到 filePath（完整文件路径），key 为 resUrl
     */
    public boolean download(String resUrl, String filePath, IProgressListener listener) {
        return download(resUrl, resUrl, filePath, 0L, 0, listener);
    }

    public boolean download(String resUrl, String filePath, int classId, IProgressListener listener) {
        return download(resUrl, resUrl, filePath, 0L, classId, listener);
    }

    public boolean download(String key, String resUrl, String filePath, int classId, IProgressListener listener) {
        return download(key, resUrl, filePath, 0L, classId, listener);
    }

    public boolean download(String key, String resUrl, String filePath, long fileSize, int classId, IProgressListener listener) {
        return download(key, resUrl, filePath, new File(filePath).getName(), fileSize, classId, listener);
    }

    public boolean download(String key, String resUrl, String filePath, String fileName, long fileSize, int classId, IProgressListener listener) {
        ParamsWrapper params = new ParamsWrapper();
        params.key = key;
        params.resUrl = resUrl;
        params.filePath = filePath;
        params.fileName = fileName;
        params.fileSize = fileSize;
        params.classId = classId;
        return download(params, listener);
    }

    public boolean addToWaittingQueue(ParamsWrapper params, IProgressListener listener) {
        return download(params, listener);
    }

    /**
     * 加入等待队列，有空位即开始；同一 key 已在队列中时返回 false
     */
    public synchronized boolean download(ParamsWrapper params, IProgressListener listener) {
        if (isDownloading(params.key) || isInWaittingQueue(params.key)) {
            return false;
        }
        DownloadFile file = getDownloadFile(params.key);
        boolean isNew = file == null;
        if (isNew) {
            file = new DownloadFile();
            file.setKey(params.key);
            file.getStatis().setCreateTime(System.currentTimeMillis());
        } else if (file.getState() == DownloadFile.STATE_FINISH) {
            // 已完成的再次下载：重新下载整个文件
            new File(file.getFilePath()).delete();
        }
        file.setResUrl(params.resUrl);
        file.setFilePath(params.filePath);
        file.setFileName(params.fileName);
        file.setFileSize(params.fileSize);
        file.setClassId(params.classId);
        file.setState(DownloadFile.STATE_WAITTING);
        if (isNew) {
            file.setId(mOperator.insertFile(file));
        } else {
            mOperator.updateFile(file);
        }
        mCache.put(params.key, file);
        mWaitting.put(params.key, new Task(file, listener));
        schedule();
        return true;
    }

    public void removeFromWaittingQueue(String key) {
        if (isInWaittingQueue(key)) {
            stopDownload(key);
        }
    }

    public synchronized void stopDownload(String key) {
        Task task = mWaitting.remove(key);
        if (task == null) {
            task = mDownloading.remove(key);
        }
        if (task == null) {
            return;
        }
        task.stopped = true;
        task.file.setState(DownloadFile.STATE_STOP);
        mOperator.updateFile(task.file);
        notifyProgress(task, DownloadFile.STATE_STOP);
        schedule();
    }

    public synchronized void stopAll() {
        ArrayList<String> keys = new ArrayList<String>(mWaitting.keySet());
        keys.addAll(mDownloading.keySet());
        for (String key : keys) {
            stopDownload(key);
        }
    }

    public synchronized void cancelDownload(DownloadFile file, boolean removeFile) {
        stopDownload(file.getKey());
        mOperator.deleteFile(file.getKey());
        mCache.remove(file.getKey());
        if (removeFile) {
            new File(file.getFilePath()).delete();
        }
    }

    /**
     * 先查缓存，再查下载记录
     */
    public synchronized DownloadFile getDownloadFile(String key) {
        DownloadFile file = mCache.get(key);
        if (file == null) {
            List<DownloadFile> list = mOperator.queryFile("key = ?", new String[]{key});
            if (list != null && list.size() > 0) {
                file = list.get(0);
                mCache.put(key, file);
            }
        }
        return file;
    }

    public synchronized int getDownloadingSize() {
        return mDownloading.size();
    }

    public synchronized int getWaittingSize() {
        return mWaitting.size();
    }

    /**
     * 进度百分比
     */
    public synchronized int getProgress(String key) {
        DownloadFile file = mCache.get(key);
        if (file == null || file.getFileSize() <= 0) {
            return 0;
        }
        return (int) (file.getHaveRead() * 100 / file.getFileSize());
    }

    public synchronized boolean isDownloading(String key) {
        return mDownloading.containsKey(key);
    }

    public synchronized boolean isInWaittingQueue(String key) {
        return mWaitting.containsKey(key);
    }

    public synchronized ArrayList<DownloadFile> getDownloadingFiles() {
        return filesOf(mDownloading);
    }

    public synchronized ArrayList<DownloadFile> getWaittingFiles() {
        return filesOf(mWaitting);
    }

    public synchronized DownloadFile getDownloadFileFromCache(String key) {
        return mCache.get(key);
    }

    public synchronized void removeDownloadFileCache(String key) {
        mCache.remove(key);
    }

    public synchronized ArrayList<DownloadFile> getDownloadFilesFromCache() {
        return new ArrayList<DownloadFile>(mCache.values());
    }

    private static ArrayList<DownloadFile> filesOf(Map<String, Task> tasks) {
        ArrayList<DownloadFile> files = new ArrayList<DownloadFile>();
        for (Task task : tasks.values()) {
            files.add(task.file);
        }
        return files;
    }

    /**
     * 有空位时从等待队列取任务开始下载
     */
    private synchronized void schedule() {
        int max = mMaxDownloadingNum > 0 ? mMaxDownloadingNum : mConfig.getTaskNum();
        Iterator<Task> it = mWaitting.values().iterator();
        while (mDownloading.size() < max && it.hasNext()) {
            Task task = it.next();
            it.remove();
            mDownloading.put(task.file.getKey(), task);
            task.file.setState(DownloadFile.STATE_DOWNLOADING);
            new Thread(task, "download-" + task.file.getFileName()).start();
        }
        final int downloading = mDownloading.size();
        final int waitting = mWaitting.size();
        final int icon = mNotifyIcon;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCountListener != null) {
                    mCountListener.onDownloadingCountChange(downloading, waitting, icon);
                }
            }
        });
    }

    private synchronized void onTaskEnd(Task task, int errorCode) {
        if (task.stopped) {
            return;
        }
        mDownloading.remove(task.file.getKey());
        task.file.setState(errorCode == 0 ? DownloadFile.STATE_FINISH : DownloadFile.STATE_ERROR);
        mOperator.updateFile(task.file);
        if (errorCode == 0) {
            notifyProgress(task, DownloadFile.STATE_FINISH);
        } else {
            notifyError(task, errorCode);
        }
        schedule();
    }

    private ArrayList<IProgressListener> listenersOf(Task task) {
        ArrayList<IProgressListener> list = new ArrayList<IProgressListener>();
        if (task.listener != null) {
            list.add(task.listener);
        }
        if (mGlobalListener != null) {
            list.add(mGlobalListener);
        }
        synchronized (mListeners) {
            list.addAll(mListeners);
        }
        return list;
    }

    private void notifyProgress(Task task, final int state) {
        final ArrayList<IProgressListener> list = listenersOf(task);
        final DownloadFile file = task.file;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IProgressListener listener : list) {
                    listener.onProgressChanged(file, state);
                }
            }
        });
    }

    private void notifyError(Task task, final int errorCode) {
        final ArrayList<IProgressListener> list = listenersOf(task);
        final DownloadFile file = task.file;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IProgressListener listener : list) {
                    listener.onError(file, errorCode);
                }
            }
        });
    }

    private void log(String msg) {
        if (mDebug) {
            LogEx.d(TAG, msg);
        }
    }

    private class Task implements Runnable {
        final DownloadFile file;
        final IProgressListener listener;
        volatile boolean stopped;

        Task(DownloadFile file, IProgressListener listener) {
            this.file = file;
            this.listener = listener;
        }

        @Override
        public void run() {
            int errorCode;
            try {
                errorCode = mConfig.isNetworkAvalid() ? transfer() : DownloadFile.ERROR_NETWORK;
            } catch (IOException e) {
                log("download failed: " + file.getResUrl() + " " + e);
                errorCode = DownloadFile.ERROR_IO;
            }
            onTaskEnd(this, errorCode);
        }

        /**
         * 本地已有部分文件时带 Range 续传；返回0表示成功（或已停止）
         */
        private int transfer() throws IOException {
            File target = new File(file.getFilePath());
            long start = mConfig.isRange() && target.exists() ? target.length() : 0;
            HttpURLConnection conn = (HttpURLConnection) new URL(file.getResUrl()).openConnection();
            try {
                for (Map.Entry<String, String> header : mConfig.getRequestHeaders().entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
                if (start > 0) {
                    conn.setRequestProperty("Range", "bytes=" + start + "-");
                }
                int code = conn.getResponseCode();
                log("download " + file.getResUrl() + " from " + start + ", http " + code);
                if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                    if (code == 416) {
                        // 本地文件与服务端不符，删除后下次从头下载
                        target.delete();
                    }
                    return DownloadFile.ERROR_HTTP;
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    // 服务端不支持续传，从头下载
                    start = 0;
                }
                long length = conn.getContentLengthLong();
                file.setFileSize(length < 0 ? 0 : start + length);
                file.setHaveRead(start);
                file.setMimeType(conn.getContentType());
                mOperator.updateFile(file);
                notifyProgress(this, DownloadFile.STATE_DOWNLOADING);
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target, start > 0)) {
                    byte[] buffer = new byte[mConfig.getBlockSize()];
                    long lastNotify = System.currentTimeMillis();
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        if (stopped) {
                            return 0;
                        }
                        out.write(buffer, 0, len);
                        file.setHaveRead(file.getHaveRead() + len);
                        if (System.currentTimeMillis() - lastNotify >= mConfig.getRefreshInterval()) {
                            lastNotify = System.currentTimeMillis();
                            mOperator.updateFile(file);
                            notifyProgress(this, DownloadFile.STATE_DOWNLOADING);
                        }
                    }
                }
                if (file.getFileSize() > 0 && file.getHaveRead() < file.getFileSize()) {
                    // 连接在文件读完前断开：记为失败，已下载的部分留着，下次带 Range 续传
                    return DownloadFile.ERROR_IO;
                }
                if (file.getFileSize() <= 0) {
                    file.setFileSize(file.getHaveRead());
                }
                return 0;
            } finally {
                conn.disconnect();
            }
        }
    }
}
