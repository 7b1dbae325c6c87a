/*
 * Reads one value from the application's manifest meta-data by key. A missing package, bundle or
 * key yields an empty string instead of null.
 */
package com.ixlerex.tzchannellibrary.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Objects;

public class SystemUtil {
    // Reads a value from the application's manifest meta-data.
    public static String getId(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Objects.toString turns non-string entries into text. An integer entry 1001 returns
            // "1001", and an absent key returns "".
            return Objects.toString(ai.metaData == null ? null : ai.metaData.get(key), "");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
