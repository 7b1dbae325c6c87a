// Stand-in for ByteDance Rangers AppLog (an ad-attribution SDK, not served by Maven Central).
// It keeps the events it is given in memory instead of sending them; this host has no OAID, so the observer is never called.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AppLog {

    private static InitConfig sConfig;
    static final List<String> sEvents = new ArrayList<>();

    public static synchronized void init(Context context, InitConfig config) {
        // 与 SDK 相同：只认第一次初始化
        if (sConfig == null) {
            sConfig = config;
        }
    }

    public static synchronized List<String> getEvents() {
        return new ArrayList<>(sEvents);
    }

    static synchronized void onEvent(String event) {
        if (sConfig != null) {
            sEvents.add(event);
        }
    }

    public static void onResume(Activity activity) {
        onEvent("resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        onEvent("pause " + activity.getClass().getSimpleName());
    }

    public static void setOaidObserver(IOaidObserver observer) {
    }
}
