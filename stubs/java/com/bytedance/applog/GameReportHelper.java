// Stand-in for ByteDance Rangers AppLog's GameReportHelper (not served by Maven Central): reports nothing.
package com.bytedance.applog;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
    }

    public static void onEventLogin(String method, boolean success) {
    }

    public static void onEventCheckOut(String type, String name, String id, int num, boolean isVirtualCurrency,
            String virtualCurrency, String currency, boolean success, int amount) {
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel,
            String currency, boolean success, int amount) {
    }
}
