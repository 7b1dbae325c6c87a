package app.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import com.brivivia.framework.helper.ActivityHolder;
import com.brivivia.framework.utils.FileUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.user.UserInfo;

import app.core.AppContext;
import app.core.ConfigManager;

/**
 * SDK 常用工具方法
 */
public class SdkUtils {

    /**
     * 是否运行在盒子 App 内（本应用即盒子 App）
     */
    public static boolean isFromApp() {
        return TextUtils.equals(AppContext.getContext().getPackageName(), getBoxPackageName());
    }

    /**
     * 当前进程是否为主进程
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return TextUtils.equals(info.processName, context.getPackageName());
                }
            }
        }
        return false;
    }

    /**
     * 关闭所有存活的 Activity
     */
    public static void finishAllActivities() {
        ActivityHolder.getInstance().finishAll();
    }

    /**
     * 盒子 App 包名（服务端配置）
     */
    public static String getBoxPackageName() {
        OtherConfigInfo config = ConfigManager.getInstance().getOtherConfigInfo();
        return config == null || config.getAppPackageName() == null ? "" : config.getAppPackageName();
    }

    public static boolean isPackageInstalled(String packageName) {
        return DeviceInfo.isPackageInstalled(packageName);
    }

    /**
     * 启动指定包名的应用
     */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 界面是否仍然存活（未关闭、未销毁、未移除）
     */
    public static boolean isAlive(Object view) {
        if (view instanceof Activity) {
            Activity activity = (Activity) view;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        if (view instanceof Fragment) {
            return ((Fragment) view).isAdded();
        }
        return view != null;
    }

    public static String getFileName(String url) {
        return FileUtil.getFileName(url);
    }

    public static String getAndroidId() {
        String androidId = Settings.Secure.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /**
     * 打开登录界面，用传入的账号登录
     */
    // 登录页属于 SDK 界面层，按类名启动
    private static final String LOGIN_ACTIVITY = "com.brivivia.sdk.ui.activity.LoginActivity";

    public static void startLoginWithUser(Activity activity, UserInfo userInfo) {
        Intent intent = new Intent().setClassName(activity, LOGIN_ACTIVITY);
        intent.putExtra("INTENT_KEY_USERINFO", userInfo);
        activity.startActivity(intent);
    }

    /**
     * 打开登录界面，自动登录已保存的账号
     */
    public static void startLoginAuto(Activity activity) {
        Intent intent = new Intent().setClassName(activity, LOGIN_ACTIVITY);
        intent.putExtra("intent_key_isauto_loading", true);
        activity.startActivity(intent);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void copyToClipboard(String text) {
        ClipboardManager cm = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * 打开与指定 QQ 号的聊天，未安装 QQ 时提示 failTip（为空时用默认提示）
     */
    public static void openQqChat(String qq, String failTip) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContext.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show(TextUtils.isEmpty(failTip) ? "请先安装QQ" : failTip);
        }
    }

    /**
     * 用浏览器打开网址
     */
    public static void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            AppContext.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("未找到可打开网页的应用");
        }
    }

    /**
     * 把指定界面切回前台
     */
    public static void bringToFront(Activity activity) {
        Intent intent = new Intent(activity, activity.getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}
