package com.brivivia.framework;

import android.content.Context;

/**
 * 框架全局入口，持有应用 Context（须在 StoragePaths 加载前设置）
 */
public class FwManager {

    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
