// Stand-in for the vendored downloader core (a repackaged third-party downloader, not served by Maven Central):
// one download and its record row.
package com.brivivia.framework.download.core;

public class DownloadFile {
    public static final int STATE_WAITTING = 1;
    public static final int STATE_DOWNLOADING = 2;
    public static final int STATE_STOP = 3;
    public static final int STATE_ERROR = 4;
    public static final int STATE_FINISH = 5;

    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_IO = 3;

    private long id;
    private String key;
    private String resUrl;
    private String filePath;
    private String fileName;
    private long fileSize;
    private long haveRead;
    private String mimeType;
    private int state;
    private int classId;
    private int isDelete;
    private final Statis statis = new Statis();
    private final String[] ext = new String[16];

    /** 统计信息 */
    public static class Statis {
        private long createTime;

        public long getCreateTime() { return createTime; }

        public void setCreateTime(long createTime) { this.createTime = createTime; }
    }

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public String getKey() { return key; }

    public void setKey(String key) { this.key = key; }

    public String getResUrl() { return resUrl; }

    public void setResUrl(String resUrl) { this.resUrl = resUrl; }

    public String getFilePath() { return filePath; }

    public void setFilePath(String filePath) { this.filePath = filePath; }

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public long getFileSize() { return fileSize; }

    public void setFileSize(long fileSize) { this.fileSize = fileSize; }

    public long getHaveRead() { return haveRead; }

    public void setHaveRead(long haveRead) { this.haveRead = haveRead; }

    public String getMimeType() { return mimeType; }

    public void setMimeType(String mimeType) { this.mimeType = mimeType; }

    public int getState() { return state; }

    public void setState(int state) { this.state = state; }

    public int getClassId() { return classId; }

    public void setClassId(int classId) { this.classId = classId; }

    public int isDelete() { return isDelete; }

    public void setDelete(int isDelete) { this.isDelete = isDelete; }

    public Statis getStatis() { return statis; }

    /** 通知栏显示的名称 */
    public String getDisplayName() { return fileName; }

    public String getExt1() { return ext[0]; }

    public void setExt1(String value) { ext[0] = value; }

    public String getExt2() { return ext[1]; }

    public void setExt2(String value) { ext[1] = value; }

    public String getExt3() { return ext[2]; }

    public void setExt3(String value) { ext[2] = value; }

    public String getExt4() { return ext[3]; }

    public void setExt4(String value) { ext[3] = value; }

    public String getExt5() { return ext[4]; }

    public void setExt5(String value) { ext[4] = value; }

    public String getExt6() { return ext[5]; }

    public void setExt6(String value) { ext[5] = value; }

    public String getExt7() { return ext[6]; }

    public void setExt7(String value) { ext[6] = value; }

    public String getExt8() { return ext[7]; }

    public void setExt8(String value) { ext[7] = value; }

    public String getExt9() { return ext[8]; }

    public void setExt9(String value) { ext[8] = value; }

    public String getExt10() { return ext[9]; }

    public void setExt10(String value) { ext[9] = value; }

    public String getExt11() { return ext[10]; }

    public void setExt11(String value) { ext[10] = value; }

    public String getExt12() { return ext[11]; }

    public void setExt12(String value) { ext[11] = value; }

    public String getExt13() { return ext[12]; }

    public void setExt13(String value) { ext[12] = value; }

    public String getExt14() { return ext[13]; }

    public void setExt14(String value) { ext[13] = value; }

    public String getExt15() { return ext[14]; }

    public void setExt15(String value) { ext[14] = value; }

    public String getExt16() { return ext[15]; }

    public void setExt16(String value) { ext[15] = value; }
}
