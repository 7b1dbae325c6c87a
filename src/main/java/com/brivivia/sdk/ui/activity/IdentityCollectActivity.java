package com.brivivia.sdk.ui.activity;

import android.os.Bundle;

/**
 * 防沉迷要求实名时打开的实名认证（与 IdentityCollectNewActivity 同一表单）
 */
public class IdentityCollectActivity extends IdentityCollectNewActivity {

    /** 是否正在显示 */
    public static boolean isShowing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isShowing = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowing = false;
    }
}
