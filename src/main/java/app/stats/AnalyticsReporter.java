/*
 * Forwards account and payment events to the AppLog SDK and keeps the process-wide state that
 * reporting needs in static fields. init stores the channel, starts AppLog, opens the initialized
 * gate, then starts the oaid lookup and hooks activity lifecycle into AppLog. Each report method,
 * getOaid and requestOaid does nothing until initialized is true. Payment amounts arrive in fen,
 * are truncated to whole yuan and mapped by roundReportPrice onto a fixed set of price tiers
 * before they are sent. The oaid is filled in asynchronously by an AppLog observer, so getOaid can
 * return an empty string on early calls.
 */
package app.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.IOaidObserver;
import com.bytedance.applog.InitConfig;

/**
 * 头条渠道SDK统计上报
 */
public class AnalyticsReporter {

    /**
     * Bound to the main looper, so the delayed AppLog.onPause posted from onActivityDestroyed runs
     * on the UI thread whatever thread posted it.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Cached oaid; stays null or empty until the AppLog observer delivers a non-empty id and hands
     * it to setOaid.
     */
    public static String oaid;
    public static String channelId;

    /**
     * Gate checked by every report method, getOaid and requestOaid; init sets it only after
     * AppLog.init has returned, and setInitialized can change it from outside.
     */
    public static boolean initialized = false;
    /**
     * Makes registerLifecycleCallbacks act at most once per process; it is set before the
     * Application check, so a first call whose context does not lead to an Application also uses
     * up the single registration.
     */
    public static boolean lifecycleRegistered = false;

    /**
     * Overrides the gate directly; setting false stops all later reporting without undoing
     * AppLog.init.
     */
    public static void setInitialized(boolean initialized) {
        AnalyticsReporter.initialized = initialized;
    }

    /**
     * 初始化 头条SDK
     * 
     * @param context
     * @param appId
     * @param channelId
     * @param appName
     */
    public static void init(Context context, String appId, String channelId,
            String appName) {

        // Within this class it is used only to tag the LogUtil messages of the report methods.
        AnalyticsReporter.channelId = channelId;

        final InitConfig config = new InitConfig(appId, channelId);

        config.setAppName(appName);
        config.setUriConfig(0);
        // The AppLog logger is a no-op, so SDK-internal log output is discarded; this class logs
        // through LogUtil instead.
        config.setLogger(new ILogger() {
            @Override
            public void log(String msg, Throwable e) {
            }
        });
        config.setEnablePlay(true);
        config.setAbEnable(false);
        config.setAutoStart(true);

        // AppLog is started with the finished config before initialized is set, so the gate never
        // opens ahead of the SDK.
        AppLog.init(context, config);

        initialized = true;

        LogUtil.d("sdkstatis", "--✔initToutiaoSdk. appId=" + appId
                + ", channelId=" + channelId + ", appName=" + appName);

        // Must come after initialized is set, because requestOaid returns immediately otherwise;
        // its only effect is installing the oaid observer when no oaid is cached yet.
        requestOaid();
        // Forwards resume and pause of every activity to AppLog; the context passed in is used
        // only to reach its Application.
        registerLifecycleCallbacks(context);
    }

    /**
     * 是否已经初始化
     * 
     * @return
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 注册成功
     * 
     * @param success
     */
    public static void reportRegister(boolean success) {
        if (!initialized) {
            return;
        }
        GameReportHelper.onEventRegister("btgo_app_register", success);
        LogUtil.d("sdkstatis", "--(头条" + channelId + ")" + "onEventRegister. isSuccess="
                + success);
    }

    /**
     * 获取Oaid
     * 
     * @return
     */
    public synchronized static String getOaid() {
        // Never blocks: with no cached value it reinstalls the observer through requestOaid and
        // returns "", so callers must ask again later to get the id.
        if (!initialized) {
            return "";
        }
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        }
        requestOaid();
        return "";
    }

    /**
     * 设置Oaid
     * 
     * @param oaid
     */
    public synchronized static String setOaid(String oaid) {
        AnalyticsReporter.oaid = oaid;
        return oaid;
    }

    /**
     * 获取oaid
     */
    public static void requestOaid() {
        if (!initialized) {
            return;
        }
        // The observer is installed only while no oaid is cached; each call in that state installs
        // a new observer instance through AppLog.setOaidObserver.
        if (TextUtils.isEmpty(oaid)) {
            AppLog.setOaidObserver(new IOaidObserver() {
                @Override
                public void onOaidLoaded(Oaid oadBean) {
                    // A null bean or empty id leaves the cached oaid untouched, so the next
                    // getOaid will request again.
                    if (oadBean != null && !TextUtils.isEmpty(oadBean.id)) {
                        setOaid(oadBean.id);
                    }
                }
            });
        }
    }

    /**
     * 登录
     * 
     * @param success
     */
    public static void reportLogin(boolean success) {
        if (!initialized) {
            return;
        }
        GameReportHelper.onEventLogin("btgo_app_login", success);
        LogUtil.d("sdkstatis", "--(头条" + channelId + ")" + "onEventLogin. isSuccess="
                + success);
    }

    /**
     * 申请充值
     * 
     * @param success
     * @param currencyAmountInFen
     */
    public static void reportCheckout(boolean success, int currencyAmountInFen) {
        if (!initialized) {
            return;
        }
        // Integer division truncates: 199 fen gives 1 yuan, while 99 fen gives 0 and the event is
        // dropped by the next check.
        int currencyAmountInYuan = currencyAmountInFen / 100;
        if (currencyAmountInYuan <= 0) {
            return;
        }
        // Example: 7 yuan falls in the 7..15 band and is reported as 10.
        int reportPrice = roundReportPrice(currencyAmountInYuan);
        // Every other argument is a constant literal; only success and the tier price change from
        // call to call.
        GameReportHelper.onEventCheckOut("unknown", "unknown", "1", 1, false, "",
                "¥", success, reportPrice);
        LogUtil.d("sdkstatis", "--(头条" + channelId + ")" + "onEventCheckOut. isSuccess="
                + success + ", currencyAmountYuan=" + currencyAmountInYuan
                + ", reportPrice=" + reportPrice);
    }

    /**
     * 购买
     * 
     * @param payType
     * @param success
     * @param currencyAmountInFen
     */
    public static void reportPurchase(int payType, boolean success,
            int currencyAmountInFen) {
        if (!initialized) {
            return;
        }

        // Same fen-to-yuan truncation as reportCheckout, but zero or negative amounts are not
        // rejected here; ChannelManager.isValidPurchase decides, together with payType, whether
        // the event is sent at all.
        int currencyAmountInYuan = currencyAmountInFen / 100;
        if (!ChannelManager.isValidPurchase(payType, currencyAmountInYuan)) {
            return;
        }

        // 取整
        int reportPrice = roundReportPrice(currencyAmountInYuan);
        // payType is sent as a string, e.g. 2 becomes "paytype_2".
        GameReportHelper.onEventPurchase("unknown", "unknown", "1", 1, "paytype_"
                + payType, "¥", success, reportPrice);
        LogUtil.d("sdkstatis", "--(头条" + channelId + ")" + "onEventPurchase. payType="
                + payType + ", isSuccess=" + success + ", currencyAmountYuan="
                + currencyAmountInYuan + ", reportPrice=" + reportPrice);
    }

    /**
     * 注册头条SDK生命周期回调
     * 
     * @param context
     */
    public static void registerLifecycleCallbacks(Context context) {

        if (lifecycleRegistered) {
            return;
        }

        lifecycleRegistered = true;

        // Activity lifecycle callbacks can only be registered on the Application instance; if the
        // application context is some other type, nothing is registered.
        Context applicationContext = context.getApplicationContext();
        if (!(applicationContext instanceof Application)) {
            return;
        }

        ((Application) applicationContext)
                .registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity,
                            Bundle outState) {
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        // Paired with onActivityPaused, every activity's resume and pause reaches
                        // AppLog.
                        AppLog.onResume(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        AppLog.onPause(activity);
                    }

                    @Override
                    public void onActivityDestroyed(final Activity activity) {
                        // Only activities whose class name contains "CollectionActivity" get extra
                        // handling: AppLog.onPause is posted with a 2000 ms delay on the main
                        // handler, and the posted runnable holds the destroyed activity until it
                        // runs.
                        if (activity == null) {
                            return;
                        }
                        // CollectionActivity 关闭时，延迟调用onPause
                        String named = activity.getClass().getName();
                        if (!named.contains("CollectionActivity")) {
                            return;
                        }
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AppLog.onPause(activity);
                            }
                        }, 2000);
                    }

                    @Override
                    public void onActivityCreated(Activity activity,
                            Bundle savedInstanceState) {
                        // Counterpart of onActivityDestroyed: for a class name containing
                        // "CollectionActivity", AppLog.onResume is called at creation, in addition
                        // to the call that onActivityResumed makes later for every activity.
                        if (activity == null) {
                            return;
                        }
                        // CollectionActivity 启动时，调用onResume
                        String named = activity.getClass().getName();
                        if (!named.contains("CollectionActivity")) {
                            return;
                        }
                        AppLog.onResume(activity);
                    }
                });
    }

    /**
     * 将金额（元）映射为上报的档位金额
     * 
     * @param amountInYuan
     * @return
     */
    public static int roundReportPrice(int amountInYuan) {
        // Walks ascending upper bounds and returns the tier of the first bound not below the
        // amount, e.g. 650 falls in 601..700 and yields 648, and 101 falls in 101..150 and yields
        // 128; amounts of 1 or less, including 0 and negatives, give 1, and anything above 9000
        // gives 10000.
        if (amountInYuan <= 1) {
            return 1;
        }
        if (amountInYuan <= 6) {
            return 4;
        }
        if (amountInYuan <= 15) {
            return 10;
        }
        if (amountInYuan <= 25) {
            return 22;
        }
        if (amountInYuan <= 40) {
            return 30;
        }
        if (amountInYuan <= 60) {
            return 50;
        }
        if (amountInYuan <= 80) {
            return 68;
        }
        if (amountInYuan <= 95) {
            return 88;
        }
        if (amountInYuan <= 100) {
            return 100;
        }
        if (amountInYuan <= 150) {
            return 128;
        }
        if (amountInYuan <= 188) {
            return 168;
        }
        if (amountInYuan <= 200) {
            return 198;
        }
        if (amountInYuan <= 300) {
            return 250;
        }
        if (amountInYuan <= 400) {
            return 350;
        }
        if (amountInYuan <= 600) {
            return 500;
        }
        if (amountInYuan <= 700) {
            return 648;
        }
        if (amountInYuan <= 1000) {
            return 900;
        }
        if (amountInYuan <= 1500) {
            return 1400;
        }
        if (amountInYuan <= 2000) {
            return 1800;
        }
        if (amountInYuan <= 3000) {
            return 2500;
        }
        if (amountInYuan <= 4000) {
            return 3500;
        }
        if (amountInYuan <= 4500) {
            return 4500;
        }
        if (amountInYuan <= 5000) {
            return 5000;
        }
        if (amountInYuan <= 6000) {
            return 6000;
        }
        if (amountInYuan <= 7000) {
            return 7000;
        }
        if (amountInYuan <= 8000) {
            return 7500;
        }
        if (amountInYuan <= 9000) {
            return 9000;
        }
        return 10000;
    }
}
