// Stand-in for the vendored downloader core (a repackaged third-party downloader, not served by Maven Central):
// the parameters of one download.
package com.brivivia.framework.download.core.manager;

public class ParamsWrapper {
    public String key;
    public String resUrl;
    /** 保存的完整文件路径 */
    public String filePath;
    public String fileName;
    public long fileSize;
    public int classId;
}
