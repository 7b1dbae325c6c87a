package com.brivivia.framework.utils;

import android.os.Environment;

/**
 * SD 卡与存储空间工具
 */
public class SDCardUtil {

    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** SD 卡可用空间是否大于 size 字节 */
    public static boolean hasEnoughSpace(long size) {
        return Environment.getExternalStorageDirectory().getUsableSpace() > size;
    }

    /** 内部存储总大小（字节） */
    public static long getTotalInternalMemorySize() {
        return Environment.getDataDirectory().getTotalSpace();
    }
}
