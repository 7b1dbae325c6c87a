package com.brivivia.framework.download;

/**
 * 下载服务销毁监听器
 */
public interface IDownloadServiceDestoryListener {
    /**
     * 下载服务销毁时回调
     */
    void onDownloadServiceDestory();
}
