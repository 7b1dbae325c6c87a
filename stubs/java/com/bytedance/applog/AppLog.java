// Stand-in for ByteDance Rangers AppLog (an ad-attribution SDK, not served by Maven Central).
// It sends nothing; this host has no OAID, so the observer is never called.
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

public class AppLog {

    public static void init(Context context, InitConfig config) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void setOaidObserver(IOaidObserver observer) {
    }
}
