/*
 * Wraps GdtSdk action logging behind an enabled flag. init sets the flag when both keys are
 * non-empty and the process is the main one, and ChannelManager clears it with setEnabled(false)
 * when the channel changes. Every report method returns silently while the flag is off. App start
 * also keeps a first-start timestamp in shared preferences, which is used to tag next-day
 * retention.
 */
package app.stats;

import app.device.SdkUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

import app.gdt.GdtSdk;

public class GdtStats {
    public static boolean enabled;
    /**
     * Set on every init call, before the key and process checks.
     */
    public static Context appContext;

    public static void setEnabled(boolean enabled) {
        GdtStats.enabled = enabled;
    }

    public static void reportStartApp() {
        if (!enabled) {
            return;
        }
        // 次日留存的时间判断,如果是第一次开启,那么记录当前时间
        SharedPreferences spf = appContext.getSharedPreferences("gdt_pref", Context.MODE_PRIVATE);
        // A stored value of 0 means "never started". The first enabled start therefore stores the
        // current time and reports without retention parameters.
        long firstStart = spf.getLong("btgo_first_start", 0L);
        boolean isNextDay = false;
        if (firstStart == 0) {
            spf.edit().putLong("btgo_first_start", System.currentTimeMillis()).commit();
        } else {
            // Next day means today's date equals the first-start date plus one day, in the
            // device's default time zone. For example, after a first start at 23:50 on a Monday,
            // any start on Tuesday matches, while a later start on Monday or any start on
            // Wednesday does not. Every start on that Tuesday carries the parameters.
            Date firstDate = new Date(firstStart);
            Calendar cal = Calendar.getInstance();
            cal.setTime(firstDate);
            cal.add(Calendar.DATE, 1);
            Date nextDate = cal.getTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            isNextDay = sdf.format(nextDate).equals(sdf.format(new Date()));
        }

        // 次日留存时附带留存参数
        try {
            if (isNextDay) {
                JSONObject params = new JSONObject();
                params.put("length_of_stay", 1);
                params.put("claim_type", 4);
                reportAction("START_APP", params);
            } else {
                reportAction("START_APP", null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportCompleteOrder() {
        if (!enabled) {
            return;
        }
        reportAction("COMPLETE_ORDER", null);
    }

    public static void reportRegister() {
        if (!enabled) {
            return;
        }
        reportAction("REGISTER", null);
    }

    public static boolean isEnabled() {
        return GdtStats.enabled;
    }

    public static void init(Context applicationContext, String gdtUserActionSetId,
            String gdtAppSecretKey) {
        appContext = applicationContext.getApplicationContext();
        if (!TextUtils.isEmpty(gdtUserActionSetId)
                && !TextUtils.isEmpty(gdtAppSecretKey)
                && SdkUtils.isMainProcess(applicationContext)) {
            GdtSdk.init(appContext, gdtUserActionSetId,
                    gdtAppSecretKey);
            LogUtil.d("sdkstatis", "--✔initGdtSdk. userActionSetID="
                    + gdtUserActionSetId + ", appSecretKey=***");
            enabled = true;
        }
    }

    public static void reportAction(String actionType,
            JSONObject params) {
        if (!enabled) {
            return;
        }

        LogUtil.d("sdkstatis", "--(gdt)actionType=" + actionType);

        // Null params select the single-argument logAction.
        if (params == null) {
            GdtSdk.logAction(actionType);
        } else {
            GdtSdk.logAction(actionType, params);
        }

    }

    /**
     * 上报有效的支付金额
     */
    public static void reportPurchase(int payType, int amount) {
        if (!enabled) {
            return;
        }

        // Non-positive amounts and the codes 99999 and 99998 are dropped. The amount is sent as
        // "value" exactly as given.
        if (!ChannelManager.isValidPurchase(payType, amount)) {
            return;
        }

        try {
            JSONObject params = new JSONObject();
            params.put("value", amount);
            reportAction("PURCHASE", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
