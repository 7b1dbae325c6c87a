/*
 * Wraps android.util.Log so debug and error messages are written only when debug mode is on. Debug
 * mode is on when set through setDebug or when a flag file exists on external storage.
 */
package com.brivivia.framework.debug;

import android.os.Environment;
import android.util.Log;

import com.brivivia.framework.utils.FileUtil;

public class LogUtil {

    private static final String TAG = "btgosdk";

    private static boolean sIsDebug = false;

    public static boolean isDebug() {
        return sIsDebug;
    }

    public static void setDebug(boolean isDebug) {
        LogUtil.sIsDebug = isDebug;
    }

    public static void d(String msg) {
        // When sIsDebug is false, every call checks for the flag file again, so creating or
        // deleting it takes effect without a restart.
        if (sIsDebug || isDebugHack()) {
            Log.d(TAG, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (sIsDebug || isDebugHack()) {
            Log.d(tag, msg);
        }
    }

    public static void e(String msg) {
        if (sIsDebug || isDebugHack()) {
            Log.e(TAG, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sIsDebug || isDebugHack()) {
            Log.e(tag, msg);
        }
    }

    private static boolean isDebugHack() {
        // 通过外部存储目录中的标识文件开启debug模式
        try {
            // Looks for a file named debug in Android/BTGoDir/config under the external storage
            // root; any exception counts as debug off.
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            path = path + "/Android/BTGoDir/config/";
            return FileUtil.isFileExist(path + "debug");
        } catch (Exception e) {
            return false;
        }
    }
}
