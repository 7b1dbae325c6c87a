/*
 * Tracks which channel id statistics are attributed to. It fetches that channel's ad-SDK
 * configuration, from a per-channel cache or a retried network request, and uses it to initialize
 * either AnalyticsReporter or GdtStats. Each upload*Async method runs on a new thread and calls
 * refreshChannel first. That call reloads the configuration and resets both SDKs when
 * statisChannelId has changed. The method then reports only if isSdkReady. currentChannelId names
 * the channel whose configuration was last loaded, and init supplies the appContext that
 * handleAdConfig passes to SDK initialization.
 */
package app.stats;

import app.device.DeviceInfo;
import app.device.SdkUtils;
import app.request.ConfigRequest;
import sdk.user.UserManager;

import android.content.Context;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.user.UserInfo;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 渠道管理,如渠道变化,加载指定的sdk参数
 */
public class ChannelManager {

    // 渠道,用来判断是否重新加载配置
    public static String currentChannelId;
    // 统计使用的渠道
    public static String statisChannelId;

    public static Context appContext;

    /**
     * Holds raw configuration strings keyed by channel id. Only non-null results are stored, so a
     * failed fetch is tried again on a later load. Nothing in this class removes entries.
     */
    public static HashMap<String, String> configCache = new HashMap<>();

    /**
     * 刷新渠道，必要时重加载配置参数
     */
    public static void refreshChannel() {
        reloadConfigIfChannelChanged();
    }

    public static void uploadRegisterAsync(final boolean isSucess) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                refreshChannel();

                if (!isSdkReady()) {
                    return;
                }

                AnalyticsReporter.reportRegister(isSucess);

                if (isSucess) {
                    GdtStats.reportRegister();
                }
            }
        }).start();
    }

    public static String getOaid() {
        return AnalyticsReporter.getOaid();
    }

    /**
     * This method and reloadConfigIfChannelChanged both lock on the class, so concurrent upload
     * threads cannot load at the same time. Because the lock is reentrant, the nested call from
     * reloadConfigIfChannelChanged does not block.
     */
    synchronized public static void loadSdkConfig() {
        // Starts as an empty string, not null. With no channel id, the later assignment still
        // records statisChannelId as current, and handleAdConfig skips the empty text. Only a null
        // result from requestSdkConfig leaves currentChannelId null, which forces a reload on the
        // next refresh.
        String configStr = "";
        if (!TextUtils.isEmpty(statisChannelId)) {
            // 按渠道缓存sdk参数
            if (configCache.containsKey(statisChannelId)) {
                configStr = configCache.get(statisChannelId);
                LogUtil.d("sdkstatis", "--✔渠道号" + statisChannelId
                        + "获取sdk参数(缓存). configStr=" + configStr);
            } else {
                configStr = requestSdkConfig();
                LogUtil.d("sdkstatis", "--✔渠道号" + statisChannelId
                        + "获取sdk参数(联网), configStr=" + configStr);

                if (configStr != null) {
                    configCache.put(statisChannelId, configStr);
                }
            }
        } else {
            LogUtil.d("sdkstatis", "--✔渠道号为null，无法获取sdk参数");
        }

        // 请求失败时不记下渠道，下次刷新渠道时重新加载
        currentChannelId = configStr != null ? statisChannelId : null;
        //读取配置中的id等信息
        handleAdConfig(configStr);
    }

    public static boolean isSdkReady() {
        // Ready means handleAdConfig initialized at least one of the two reporters.
        // reloadConfigIfChannelChanged clears both before it reloads.
        return AnalyticsReporter.isInitialized() || GdtStats.isEnabled();
    }

    //启动应用上报
    public static void uploadAppStartAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If no SDK is ready yet, the thread waits 3 seconds once before refreshing, so a
                // load already running on another thread can finish. An interrupt only cuts the
                // wait short.
                if (!isSdkReady()) {
                    try {
                        Thread.sleep(3000);
                    } catch (Exception e) {
                    }
                }

                refreshChannel();
                if (!isSdkReady()) {
                    return;
                }

                GdtStats.reportStartApp();
            }
        }).start();
    }

    /**
     * 同步请求sdk参数，失败时最多重试3次
     */
    public static String requestSdkConfig() {
        //同步请求
        ConfigRequest request = new ConfigRequest()
                .request(statisChannelId);
        int tryCount = 0;
        // Makes one request plus at most 3 retries, 500 ms apart: up to 4 requests and about 1.5 s
        // of sleep. Whatever the last request's getResult returns is passed back, whether or not
        // that request succeeded.
        while (!request.isSuccess()
                && tryCount < 3) {
            tryCount++;
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            request = new ConfigRequest().request(statisChannelId);
        }

        return request.getResult();
    }

    public static void setStatisChannelId(String statisChannelId) {
        ChannelManager.statisChannelId = statisChannelId;
    }

    /**
     * 重加载配置参数,当渠道号为null或发生变化时
     */
    synchronized public static void reloadConfigIfChannelChanged() {
        // Reloads when statisChannelId is null or differs from currentChannelId. For example, if
        // both are "100" nothing happens, but a new statis id of "200" resets both SDK flags and
        // loads again. A null statis id triggers a reload on every refresh.
        if (ChannelManager.statisChannelId == null
                || !statisChannelId.equals(currentChannelId)) {
            LogUtil.d("sdkstatis",
                    "--☀渠道号发生变化, 重新加载sdk参数。 currentChannelId="
                            + currentChannelId + ", newChannelId=" + statisChannelId);

            // Both reporters are switched off before loading. If the new channel's configuration
            // names neither one, isSdkReady stays false and no events go out under the old
            // channel's setup.
            AnalyticsReporter.setInitialized(false);
            GdtStats.setEnabled(false);

            loadSdkConfig();
        }
    }

    public static void uploadCheckoutAsync(final boolean isSucess, final int currencyAmount) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                refreshChannel();

                if (!isSdkReady()) {
                    return;
                }

                AnalyticsReporter.reportCheckout(isSucess, currencyAmount);
                if (isSucess) {
                    GdtStats.reportCompleteOrder();
                }
            }
        }).start();

    }

    public static void uploadPurchaseAsync(final int payType,
            final boolean isSucess, final int currencyAmount) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                refreshChannel();

                if (!isSdkReady()) {
                    return;
                }

                AnalyticsReporter.reportPurchase(payType, isSucess,
                        currencyAmount);

                // AnalyticsReporter receives every purchase, successful or not. GdtStats receives
                // successful ones only, and it filters them again through isValidPurchase.
                if(isSucess) {
                    GdtStats.reportPurchase(payType, currencyAmount);
                }
            }
        }).start();
    }

    public static void uploadLoginAsync(final boolean isSucess) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!isSdkReady()) {
                    try {
                        Thread.sleep(2000);
                    } catch (Exception e) {
                    }
                }
                refreshChannel();
                if (!isSdkReady()) {
                    return;
                }
                AnalyticsReporter.reportLogin(isSucess);
            }
        }).start();
    }

    /**
     * The default channel is the user key when launched from the app. Otherwise it is the current
     * user's channel, or the device channel id if there is no user. Both fields get the same
     * value, so a later refresh reloads only when statisChannelId becomes different or null.
     */
    public static void init(Context applicationContext) {
        appContext = applicationContext.getApplicationContext();
        String defaultChannelId;
        if (SdkUtils.isFromApp()) {
            defaultChannelId = UserManager.getUserKey();
        } else {
            UserInfo currentUser = UserManager.getCurrentUser();
            if (currentUser != null){
                defaultChannelId = currentUser.getUserChannelId();
            }else {
                defaultChannelId = String.valueOf(DeviceInfo.getChannelId());
            }
        }
        currentChannelId = defaultChannelId;
        statisChannelId = defaultChannelId;
        LogUtil.d("sdkstatis", "--✔初始化渠道号. sCurrentChannelId="
                + ChannelManager.currentChannelId + ", sStatisChannelId="
                + ChannelManager.statisChannelId);
    }

    /**
     * Expects JSON with an "adtype" and a "params" value; the params value is read as text and
     * parsed again as JSON. "toutiao" initializes AnalyticsReporter with appId, appName and
     * currentChannelId, and "gdt" initializes GdtStats. Any other type, an empty field or
     * malformed JSON (caught and printed) initializes nothing.
     */
    public static void handleAdConfig(String jsonConfig) {
        if (!TextUtils.isEmpty(jsonConfig)) {
            try {
                JSONObject jsonObj = new JSONObject(jsonConfig);
                String adtype = jsonObj.optString("adtype");
                String params = jsonObj.optString("params");

                if ("toutiao".equals(adtype)) {
                    JSONObject obj = new JSONObject(params);
                    String appId = obj.optString("appId");
                    String appName = obj.optString("appName");
                    if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appName)) {
                        AnalyticsReporter.init(appContext, appId,
                                currentChannelId, appName);
                    }
                } else if ("gdt".equals(adtype)) {
                    JSONObject obj = new JSONObject(params);
                    String actionSetId = obj.optString("userActionSetID");
                    String appSecretKey = obj.optString("appSecretKey");
                    if (!TextUtils.isEmpty(actionSetId) && !TextUtils.isEmpty(appSecretKey)) {
                        GdtStats.init(appContext, actionSetId, appSecretKey);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rejects non-positive amounts and the codes 99999 and 99998, which are the codes
     * PayOrderLauncher assigns to input types 34 and 35. For example, (2, 600) passes, while
     * (99999, 600) and (2, 0) do not.
     */
    public static boolean isValidPurchase(int payType, int amount) {
        if (amount <= 0
                || payType == 99999
                || payType == 99998) {
            return false;
        }
        return true;
    }
}
