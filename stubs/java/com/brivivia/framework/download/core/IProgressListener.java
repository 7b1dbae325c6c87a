// Stand-in for the vendored downloader core (a repackaged third-party downloader, not served by Maven Central):
// progress callbacks, delivered on the main thread.
package com.brivivia.framework.download.core;

public interface IProgressListener {
    /**
     * state 见 DownloadFile.STATE_*，5 表示下载完成
     */
    void onProgressChanged(DownloadFile file, int state);

    /**
     * errorCode 见 DownloadFile.ERROR_*
     */
    void onError(DownloadFile file, int errorCode);
}
