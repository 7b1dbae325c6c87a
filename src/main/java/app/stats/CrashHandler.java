/*
 * Handles uncaught exceptions by building a text crash report: app label, a fixed SDK version
 * string, app id, key and channel, device facts, the stack trace with its cause chain, and the
 * process id. It sends the report as event type 2 through AsyncReporter, then passes the crash on
 * to the handler that was the default when this object was constructed. Because defaultHandler is
 * captured at construction, the object must be created before it is installed as the default.
 */
package app.stats;

import app.device.DeviceInfo;
import app.device.SdkUtils;

import app.core.AppContext;

import android.content.Context;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.utils.NetWorkUtil;
import com.brivivia.framework.utils.SDCardUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler defaultHandler = Thread
            .getDefaultUncaughtExceptionHandler();

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (ex != null) {
            try {
                reportCrash(ex);
                // The default handler is cleared and all activities are finished before
                // delegating. Exceptions raised on other threads during this teardown therefore do
                // not come back into this handler.
                Thread.setDefaultUncaughtExceptionHandler(null);
                SdkUtils.finishAllActivities();
                defaultHandler.uncaughtException(thread, ex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void reportCrash(Throwable ex) {
        if (ex != null) {
            String crashLog = buildCrashLog(ex);
            // An empty log means building failed inside buildCrashLog. In that case nothing is
            // sent and no delay is spent.
            if (TextUtils.isEmpty(crashLog)) {
                return;
            }

            LogUtil.d("crash", crashLog);
            AsyncReporter.reportAsync(2, "0", crashLog);

            // 延时以等待上报线程执行
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public final String buildCrashLog(Throwable ex) {
        if (ex != null) {
            try {
                StringBuffer crashLog = new StringBuffer("");

                crashLog.append(buildDeviceInfo(AppContext.getContext()));

                StringWriter buffer = new StringWriter();
                PrintWriter pw = new PrintWriter(buffer);
                ex.printStackTrace(pw);
                Throwable cause = ex.getCause();
                // After the main trace, each cause in the chain is printed separately in order
                // until getCause returns null.
                while (cause != null) {
                    cause.printStackTrace(pw);
                    cause = cause.getCause();
                }
                pw.close();
                String stackTraceString = buffer.toString();

                crashLog.append("--崩溃日志--\n");
                crashLog.append(stackTraceString);
                crashLog.append("\nPID=" + android.os.Process.myPid());

                return crashLog.toString();
            } catch (Exception e) {
                // Any exception while building, for example from a device query, produces an empty
                // string instead of a partial log.
                e.printStackTrace();
            }
        }

        return "";
    }

    public String buildDeviceInfo(Context context) {
        String appInfo = buildAppInfo();
        return "--游戏名称--\n"
                + DeviceInfo.getAppLabel(context)
                + "\n\n--SDK版本--\n"
                + "2.2.2"
                + "\n\n--配置信息--\n"
                + appInfo
                + "\n\n--手机信息--\n机型："
                + DeviceInfo.getModel() + "\n系统："
                + DeviceInfo.getOsVersion() + "\nsdkInt："
                + DeviceInfo.getSdkVersion() + "\n是否有SD卡："
                + SDCardUtil.hasSDCard() + "\n网络类型："
                + NetWorkUtil.getNetworkType() + "\n分辨率："
                + DeviceInfo.getScreenSize() + "\n可用内存："
                + DeviceInfo.getAvailableStorageBytes() + "\n总内存："
                + SDCardUtil.getTotalInternalMemorySize() + "\n机器码："
                + DeviceInfo.getDeviceUniqueId() + "\n";
    }

    /**
     * Appends as much as it can. If an AppContext getter throws, the text built so far is
     * returned, for example only the AppId line.
     */
    public static String buildAppInfo() {
        StringBuilder builder = new StringBuilder();
        try {
            builder.append("AppId=")
                    .append(AppContext.getAppId())
                    .append("\n")
                    .append("AppKey=")
                    .append(AppContext.getAppKey())
                    .append("\n")
                    .append("ChannelId=")
                    .append(AppContext.getChannelId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

}
