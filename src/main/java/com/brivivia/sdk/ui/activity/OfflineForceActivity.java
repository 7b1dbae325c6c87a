package com.brivivia.sdk.ui.activity;

import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.device.DeviceInfo;
import app.device.SdkUtils;
import app.net.model.FcmConfig;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseDialogActivity;

/**
 * 防沉迷强制下线：只能退出游戏
 */
public class OfflineForceActivity extends BaseDialogActivity {

    /** 是否正在显示 */
    public static boolean isShowing;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setFinishOnTouchOutside(false);
        setBottomButton(getString(DeviceInfo.getResourceId("ppx_btn_offline", "string", this)), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                SdkUtils.finishAllActivities();
                Process.killProcess(Process.myPid());
            }
        });
        super.onCreate(savedInstanceState);
        isShowing = true;
        FcmConfig fcmConfig = (FcmConfig) getIntent().getSerializableExtra("key_fcminfo");
        if (fcmConfig != null) {
            TextView tipText = findViewById(DeviceInfo.getResourceId("ppx_tv_tip", "id", this));
            tipText.setText(fcmConfig.getFcmTip());
        }
    }

    @Override
    public View createContentView() {
        return View.inflate(this, DeviceInfo.getResourceId("ppx_activity_offline_force", "layout", this), null);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowing = false;
    }
}
