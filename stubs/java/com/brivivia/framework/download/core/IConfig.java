// Stand-in for the vendored downloader core (a repackaged third-party downloader, not served by Maven Central):
// download settings.
package com.brivivia.framework.download.core;

import java.util.Hashtable;

public interface IConfig {
    /** 是否断点续传（Range） */
    boolean isRange();

    boolean isBlock();

    boolean is2GNeedToForceBlock();

    NetType getNetType();

    /** 每次读取的字节数 */
    int getBlockSize();

    boolean isCmwap();

    boolean isNetworkAvalid();

    int getBufferBlockNum();

    /** 进度回调的最小间隔（毫秒） */
    long getRefreshInterval();

    /** 同时下载的任务数 */
    int getTaskNum();

    Hashtable<String, String> getRequestHeaders();
}
