/*
 * Provides the entry points for lifecycle and payment statistics events: app start, register,
 * login, order creation and pay result. Each event takes one of three routes. When launched from
 * the app, it sets the statistics channel to the user key. In box mode, it packs the event into an
 * intent for another app's collection activity and starts it after a delay. Otherwise, it sets the
 * channel from the logged-in user or the device. The first and third routes then hand off to the
 * matching ChannelManager async upload, and init must supply the context the delayed intents use.
 */
package app.stats;

import app.device.DeviceInfo;
import app.device.SdkUtils;
import sdk.user.UserManager;

import app.core.AppContext;
import app.core.ConfigManager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.sdk.common.entity.OtherConfigInfo;

public class EventReporter {
    /**
     * lastSendTime and sendCount pace sendIntentDelayed. They are updated on every send and shared
     * by all event types.
     */
    public static long lastSendTime;
    public static int sendCount;
    /**
     * The no-argument constructor binds the handler to the looper of the thread that first loads
     * this class, and that thread must have a looper.
     */
    public static Handler handler = new Handler();

    public static Context appContext;
    /**
     * Chooses the intent route only when the call is not from the app. The from-app check wins if
     * both hold.
     */
    public static boolean isBoxMode;
    /**
     * Makes reportAppStart act once per process. The flag is set before routing, so a route that
     * fails still counts as reported.
     */
    public static boolean appStartReported;

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Targets a fixed activity class inside the package named by the config, and falls back to an
     * empty package name when the config has none. The current user is attached as its toString
     * text, and a failure there is printed without stopping the intent. NEW_TASK is needed because
     * the intent is started from the application context, not an Activity.
     */
    public static Intent createCollectionIntent() {
        Intent intent = new Intent();
        OtherConfigInfo config = ConfigManager.getInstance().getOtherConfigInfo();
        String packageName = "";
        if (config != null && !TextUtils.isEmpty(config.getAppPackageName())) {
            packageName = config.getAppPackageName();
        }
        intent.setClassName(packageName, "com.brivivia.android.ui.activity.CollectionActivity");
        try {
            if (UserManager.getCurrentUser() != null) {
                intent.putExtra("userInfo", UserManager.getCurrentUser().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void reportRegister(boolean isSucess) {
        if (SdkUtils.isFromApp()) {
            LogUtil.d("sdkstatis",
                    "--★盒子上报[event= onEventRegister. userinfo= " + (UserManager.getCurrentUser() != null
                            ? UserManager.getCurrentUser().toSdkJson() : null) + "]");
            uploadChannel();
            ChannelManager.uploadRegisterAsync(isSucess);
        } else if (isBoxMode) {
            Intent intent = createCollectionIntent();
            intent.putExtra("key_event", "event_register");
            intent.putExtra("isSuccess", isSucess);
            sendIntentDelayed(intent);
        } else {
            LogUtil.d("sdkstatis",
                    "--★游戏上报[event= onEventRegister. userinfo= " + (UserManager.getCurrentUser() != null
                            ? UserManager.getCurrentUser().toSdkJson() : null) + "]");
            uploadDefaultChannel();
            ChannelManager.uploadRegisterAsync(isSucess);
        }
    }

    public static void uploadChannel() {
        // Only sets the id. The reload happens later, when the ChannelManager async upload calls
        // refreshChannel.
        ChannelManager.setStatisChannelId(UserManager.getUserKey());
    }

    public static void uploadDefaultChannel() {
        String defaultChannel;
        // Mirrors the non-app branch of ChannelManager.init, but reads login state and the channel
        // through UserManager.
        if (UserManager.isLoggedIn()) {
            defaultChannel = UserManager.getUserChannelId();
        } else {
            defaultChannel = String.valueOf(DeviceInfo.getChannelId());
        }
        ChannelManager.setStatisChannelId(defaultChannel);
    }

    public static void sendIntentDelayed(final Intent intent) {
        try {
            String packageName = SdkUtils.getBoxPackageName();
            // The install check uses SdkUtils.getBoxPackageName, not the config package the intent
            // targets.
            if (!SdkUtils.isPackageInstalled(packageName)) {
                // 目标App未安装,不发送
                return;
            }
            // Worked example with sends 1 s apart: the first gets sendCount 0 and a 1000 ms delay,
            // the second gets 1 and 3000 ms, and the third gets 2 and 5000 ms. The window slides
            // with each send, and any gap of 2 s or more resets the delay to 1000 ms.
            long cur = System.currentTimeMillis();
            if (cur - lastSendTime < 2000) {
                // 间隔在2秒内，则累加延时时间
                sendCount++;
            } else {
                sendCount = 0;
            }
            lastSendTime = System.currentTimeMillis();
            // 至少延时1秒，连续发送时每次再多延时2秒
            long delay = 1000 + 2000 * sendCount;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs later on the handler's thread. A start that fails, such as one for
                        // an activity that cannot be found, is printed and not reported further.
                        getAppContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportAppStart() {
        if (appStartReported) {
            return;
        }
        appStartReported = true;
        if (SdkUtils.isFromApp()) {//是否从盒子启动sdk
            LogUtil.d("sdkstatis",
                    "--★盒子上报[event= onEventAppStart. userinfo= " + (UserManager.getCurrentUser() != null
                            ? UserManager.getCurrentUser().toSdkJson() : null) + "]");
            uploadChannel();
            ChannelManager.uploadAppStartAsync();
        } else if (isBoxMode) {
            Intent intent = createCollectionIntent();
            intent.putExtra("key_event", "event_app_start");
            sendIntentDelayed(intent);
        } else {
            LogUtil.d("sdkstatis",
                    "--★游戏上报[event= onEventAppStart. userinfo= " + (UserManager.getCurrentUser() != null
                            ? UserManager.getCurrentUser().toSdkJson() : null) + "]");
            uploadDefaultChannel();
            ChannelManager.uploadAppStartAsync();
        }
    }

    public static void reportLogin(boolean isSucess) {

        if (SdkUtils.isFromApp()) {
            LogUtil.d("sdkstatis",
                    "--★盒子上报[event= onEventLogin. userinfo= " + (UserManager.getCurrentUser() != null
                            ? UserManager.getCurrentUser().toSdkJson() : null) + "]");
            uploadChannel();
            ChannelManager.uploadLoginAsync(isSucess);
        } else if (isBoxMode) {
            Intent intent = createCollectionIntent();
            intent.putExtra("key_event", "event_login");
            intent.putExtra("isSuccess", isSucess);
            sendIntentDelayed(intent);
        } else {
            LogUtil.d("sdkstatis",
                    "--★游戏上报[event= onEventLogin. userinfo= " + (UserManager.getCurrentUser() != null
                            ? UserManager.getCurrentUser().toSdkJson() : null) + "]");
            uploadDefaultChannel();
            ChannelManager.uploadLoginAsync(isSucess);
        }
    }

    /**
     * Returns true only when the config's package is installed and the start call does not throw.
     * It passes this app's package name, adds type 2 when gotoLoginAct is set, and returns false
     * on any exception.
     */
    public static boolean startAuthActivity(boolean gotoLoginAct) {
        try {
            Intent intent = new Intent();
            OtherConfigInfo config = ConfigManager.getInstance().getOtherConfigInfo();
            String packageName = "";
            if (config != null && !TextUtils.isEmpty(config.getAppPackageName())) {
                packageName = config.getAppPackageName();
            }
            intent.setClassName(packageName, "com.brivivia.android.ui.activity.AuthActivity");
            intent.putExtra("packageName", DeviceInfo.getPackageInfo(AppContext.getContext()).packageName);
            if (gotoLoginAct) {
                intent.putExtra("type", 2);
            }
            try {
                if (UserManager.getCurrentUser() != null) {
                    intent.putExtra("userInfo", UserManager.getCurrentUser().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (SdkUtils.isPackageInstalled(packageName)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getAppContext().startActivity(intent);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void init(Context applicationContext) {
        appContext = applicationContext.getApplicationContext();
    }

    /**
     * Follows the same three routes as the other events. The box-mode intent carries isSuccess and
     * currencyAmount under event_check_out.
     */
    public static void reportOrderCreate(boolean isSucess, int currencyAmount) {
        if (SdkUtils.isFromApp()) {//是否从盒子启动sdk
            LogUtil.d("sdkstatis",
                    "--★盒子上报[event= onEventCheckout. userinfo= " + (UserManager.getCurrentUser() != null
                            ? UserManager.getCurrentUser().toSdkJson() : null) + "]");
            uploadChannel();
            ChannelManager.uploadCheckoutAsync(isSucess, currencyAmount);
        } else if (isBoxMode) {
            Intent intent = createCollectionIntent();
            intent.putExtra("key_event", "event_check_out");
            intent.putExtra("isSuccess", isSucess);
            intent.putExtra("currencyAmount", currencyAmount);

            sendIntentDelayed(intent);
        } else {
            LogUtil.d("sdkstatis",
                    "--★游戏上报[event= onEventCheckout. userinfo= " + (UserManager.getCurrentUser() != null
                            ? UserManager.getCurrentUser().toSdkJson() : null) + "]");
            uploadDefaultChannel();
            ChannelManager.uploadCheckoutAsync(isSucess, currencyAmount);
        }

    }

    /**
     * payType is passed through unchanged. GDT purchase reporting later filters it through
     * ChannelManager.isValidPurchase.
     */
    public static void reportPayResult(int payType, boolean isSucess, int currencyAmount) {
        if (SdkUtils.isFromApp()) {//是否从盒子启动sdk
            LogUtil.d("sdkstatis",
                    "--★盒子上报[event= onEventPurchase. userinfo= " + (UserManager.getCurrentUser() != null
                            ? UserManager.getCurrentUser().toSdkJson() : null) + "]");
            uploadChannel();
            ChannelManager.uploadPurchaseAsync(payType, isSucess, currencyAmount);
        } else if (isBoxMode) {
            Intent intent = createCollectionIntent();
            intent.putExtra("key_event", "event_purchase");
            intent.putExtra("payType", payType);
            intent.putExtra("isSuccess", isSucess);
            intent.putExtra("currencyAmount", currencyAmount);
            sendIntentDelayed(intent);
        } else {
            LogUtil.d("sdkstatis",
                    "--★游戏上报[event= onEventPurchase. userinfo= " + (UserManager.getCurrentUser() != null
                            ? UserManager.getCurrentUser().toSdkJson() : null) + "]");
            uploadDefaultChannel();
            ChannelManager.uploadPurchaseAsync(payType, isSucess, currencyAmount);
        }
    }
}
