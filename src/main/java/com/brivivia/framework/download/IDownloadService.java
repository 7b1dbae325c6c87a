package com.brivivia.framework.download;

import com.brivivia.framework.download.core.DownloadFile;
import com.brivivia.framework.download.core.IProgressListener;
import com.brivivia.framework.download.core.manager.ParamsWrapper;

import java.util.ArrayList;

/**
 * 下载服务接口（同进程绑定时由 BaseDownloadService.ServiceStub 实现）
 */
public interface IDownloadService {

    boolean addToWaittingQueue(ParamsWrapper params, IProgressListener listener);

    void removeFromWaittingQueue(String key);

    void cancelDownload(DownloadFile downloadFile, boolean removeFile);

    DownloadFile getDownloadFile(String key);

    int getDownloadingSize();

    int getWaittingSize();

    int getProgress(String key);

    void setMaxDownloadingNum(int num);

    boolean isDownloading(String key);

    boolean isInWaittingQueue(String key);

    void addListener(IProgressListener listener);

    void removeListener(IProgressListener listener);

    void setGolbalListener(IProgressListener listener);

    ArrayList<DownloadFile> getDownloadingFiles();

    ArrayList<DownloadFile> getWaittingFiles();

    boolean download(ParamsWrapper params, IProgressListener listener);

    /**
     * 下载 resUrl 到 filePath（完整文件路径），key 为 resUrl
     */
    boolean download(String resUrl, String filePath, IProgressListener listener);

    boolean download(String resUrl, String filePath, int classid, IProgressListener listener);

    boolean download(String key, String resUrl, String filePath, int classid, IProgressListener listener);

    boolean download(String key, String resUrl, String filePath, long fileSize, int classid, IProgressListener listener);

    boolean download(String key, String resUrl, String filePath, String fileName, long fileSize, int classid, IProgressListener listener);

    void stopDownload(String key);

    void stopAll();

    void setNotifyIcon(int resId);

    DownloadFile getDownloadFileFromCache(String key);

    void removeDownloadFileFromCache(String key);

    ArrayList<DownloadFile> getDownloadFilesFromCache();

    void setOnDownloadServiceDestoryListener(IDownloadServiceDestoryListener listener);
}
