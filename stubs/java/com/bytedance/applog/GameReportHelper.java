// Stand-in for ByteDance Rangers AppLog's GameReportHelper (not served by Maven Central): game events go to AppLog's event list.
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        AppLog.onEvent("register " + method + " " + success);
    }

    public static void onEventLogin(String method, boolean success) {
        AppLog.onEvent("login " + method + " " + success);
    }

    public static void onEventCheckOut(String type, String name, String id, int num, boolean isVirtualCurrency,
            String virtualCurrency, String currency, boolean success, int amount) {
        AppLog.onEvent("checkout " + currency + amount + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
            String currency, boolean success, int amount) {
        AppLog.onEvent("purchase " + channel + " " + currency + amount + " " + success);
    }
}
