package app.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivivia.sdk.common.user.UserInfo;

import app.core.AppContext;
import sdk.user.UserManager;

/**
 * SDK 本地配置（SharedPreferences）
 */
public class PreferenceStore {

    private static final String KEY_LAST_MSG_ID = "key_last_msg_id_type";
    private static final String KEY_PREFERRED_KEY = "key_preferred_key";
    /** 是否禁止自动登录（退出/切换账号后禁止，登录成功后解除） */
    private static final String KEY_AUTO_LOGIN_BLOCKED = "key_auto_login_blocked";

    private static PreferenceStore instance;

    private final SharedPreferences sp;

    private PreferenceStore(Context context) {
        sp = context.getSharedPreferences("btgo_sdk_pref", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null) {
            instance = new PreferenceStore(AppContext.getContext());
        }
        return instance;
    }

    /** 当前登录账号的用户 id，未登录时为空 */
    public String getUserId() {
        UserInfo user = UserManager.getCurrentUser();
        return user == null ? "" : user.getUserId();
    }

    public long getChannelId() {
        return DeviceInfo.getChannelId();
    }

    public String getDeviceId() {
        return DeviceInfo.getDeviceUniqueId();
    }

    public int getLastMsgIdType1() {
        return sp.getInt(KEY_LAST_MSG_ID + 1, 0);
    }

    public void setLastMsgIdType1(int id) {
        sp.edit().putInt(KEY_LAST_MSG_ID + 1, id).apply();
    }

    public int getLastMsgIdType2() {
        return sp.getInt(KEY_LAST_MSG_ID + 2, 0);
    }

    public void setLastMsgIdType2(int id) {
        sp.edit().putInt(KEY_LAST_MSG_ID + 2, id).apply();
    }

    public int getLastMsgIdType3() {
        return sp.getInt(KEY_LAST_MSG_ID + 3, 0);
    }

    public void setLastMsgIdType3(int id) {
        sp.edit().putInt(KEY_LAST_MSG_ID + 3, id).apply();
    }

    /** 已看过的最新系统消息时间（秒） */
    public long getLastSysMsgTime() {
        return sp.getLong("key_last_sys_msg_time", 0);
    }

    public void setLastSysMsgTime(long time) {
        sp.edit().putLong("key_last_sys_msg_time", time).apply();
    }

    public boolean isAutoLoginBlocked() {
        return sp.getBoolean(KEY_AUTO_LOGIN_BLOCKED, false);
    }

    /**
     * 写入自动登录禁止标记：true 禁止下次自动登录，false（登录成功后）解除禁止
     */
    public void setAutoLoginBlocked(boolean blocked) {
        sp.edit().putBoolean(KEY_AUTO_LOGIN_BLOCKED, blocked).apply();
    }

    /** 保存最近登录账号的缓存文件名 */
    public void savePreferredKey(String key) {
        sp.edit().putString(KEY_PREFERRED_KEY, key).apply();
    }

    public String getPreferredKey() {
        return sp.getString(KEY_PREFERRED_KEY, "");
    }
}
