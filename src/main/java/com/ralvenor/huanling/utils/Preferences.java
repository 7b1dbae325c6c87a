package com.ralvenor.huanling.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 壳应用的本地配置（如 "LOAD_ERROR"：空格分隔的页面加载错误）
 */
public class Preferences {

    private static SharedPreferences prefer;

    public static void init(Context context) {
        prefer = context.getSharedPreferences("huanling_pref", Context.MODE_PRIVATE);
    }

    public static SharedPreferences getPrefer() {
        return prefer;
    }
}
