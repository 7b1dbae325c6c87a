package app.core;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.brivivia.sdk.common.user.UserInfo;

import java.util.Objects;

/**
 * SDK 全局上下文
 */
public class AppContext {

    private static Context sContext;
    private static String sAppId;
    private static String sAppKey;
    private static String sSecret;
    private static String sChannelId;
    // 游戏方的openid，下单时上传
    private static long sOpenId;
    // 游戏屏幕方向：0 横屏，1 竖屏
    private static int sAppMode = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    // 实名认证期间暂存的登录用户
    private static UserInfo sLoginUser;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        try {
            ApplicationInfo info = sContext.getPackageManager()
                    .getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData != null ? info.metaData : Bundle.EMPTY;
            // 从清单 meta-data 读取应用配置，没有的项为空串
            sAppId = Objects.toString(meta.get("BTGO_APPID"), "");
            sAppKey = Objects.toString(meta.get("BTGO_APPKEY"), "");
            sSecret = Objects.toString(meta.get("BTGO_SECRET"), "");
            sChannelId = Objects.toString(meta.get("BTGO_CHANNELID"), "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static String getAppId() {
        return sAppId;
    }

    public static String getAppKey() {
        return sAppKey;
    }

    public static String getSecret() {
        return sSecret;
    }

    public static String getChannelId() {
        return sChannelId;
    }

    public static long getOpenId() {
        return sOpenId;
    }

    public static void setOpenId(long openId) {
        sOpenId = openId;
    }

    public static int getAppMode() {
        return sAppMode;
    }

    public static void setAppMode(int appMode) {
        sAppMode = appMode;
    }

    public static UserInfo getLoginUser() {
        return sLoginUser;
    }

    public static void setLoginUser(UserInfo user) {
        sLoginUser = user;
    }
}
