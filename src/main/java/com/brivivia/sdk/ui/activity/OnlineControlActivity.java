package com.brivivia.sdk.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.device.DeviceInfo;
import app.net.model.FcmConfig;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseDialogActivity;

/**
 * 防沉迷管控提示：fcmtype 3 需先实名；fcmstate 1 仍可继续游戏，否则强制下线
 */
public class OnlineControlActivity extends BaseDialogActivity {

    /** 是否正在显示 */
    public static boolean isShowing;

    public FcmConfig fcmConfig;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        fcmConfig = (FcmConfig) getIntent().getSerializableExtra("key_fcminfo");
        if (fcmConfig == null) {
            fcmConfig = new FcmConfig();
        }
        setFinishOnTouchOutside(false);
        if (fcmConfig.getFcmType() == 3) {
            setBottomButton("去实名认证", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(mContext, IdentityCollectActivity.class));
                    finish();
                }
            });
        } else if (fcmConfig.getFcmState() == 1) {
            setBottomButton("我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            setBottomButton("下线", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, OfflineForceActivity.class);
                    intent.putExtra("key_fcminfo", fcmConfig);
                    startActivity(intent);
                    finish();
                }
            });
        }
        super.onCreate(savedInstanceState);
        isShowing = true;
        TextView tipText = findViewById(DeviceInfo.getResourceId("tv_online_time", "id", this));
        tipText.setText(fcmConfig.getFcmTip());
    }

    @Override
    public View createContentView() {
        return View.inflate(this, DeviceInfo.getResourceId("ppx_activity_online_control", "layout", this), null);
    }

    @Override
    public BasePresenter initPresenter() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && fcmConfig.getFcmState() != 1) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isShowing = false;
    }
}
