// Stand-in for the vendored downloader core (a repackaged third-party downloader, not served by Maven Central):
// its log: to the custom ILog, and appended to a file when saving is on.
package com.brivivia.framework.download.core;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LogEx {
    private static ILog sLog;
    private static boolean sSaveLog;
    private static String sLogFilePath;

    public static void setCustomLog(ILog log) { sLog = log; }

    public static void setSaveLog(boolean saveLog) { sSaveLog = saveLog; }

    public static void setLogFilePath(String path) { sLogFilePath = path; }

    public static synchronized void d(String tag, String msg) {
        if (sLog != null) {
            sLog.d(tag, msg);
        }
        if (sSaveLog && sLogFilePath != null) {
            File file = new File(sLogFilePath);
            file.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(tag + ": " + msg + "\n");
            } catch (IOException ignored) {
            }
        }
    }
}
