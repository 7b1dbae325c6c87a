// Stand-in for the vendored downloader core (a repackaged third-party downloader, not served by Maven Central):
// the store of download records (one row per key).
package com.brivivia.framework.download.core;

import java.util.HashMap;
import java.util.List;

public interface IOperator {
    long insertFile(DownloadFile file);

    boolean deleteFile(String key);

    boolean deleteFile(long id);

    boolean updateFile(HashMap<String, Object> properties, String where, String[] params);

    boolean updateFile(DownloadFile file);

    int getCount(String where, String[] params);

    List<DownloadFile> queryFile(String where, String[] params);

    List<DownloadFile> queryFile(String where, String[] params, String orderBy);

    DownloadFile queryFile(long id);
}
