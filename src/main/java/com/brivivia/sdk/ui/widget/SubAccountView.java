package com.brivivia.sdk.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.DeviceInfo;
import sdk.user.UserManager;

import com.brivivia.sdk.common.entity.SubAccountInfo;
import com.brivivia.sdk.ui.activity.LoginActivity;

import java.util.List;

/**
 * 小号列表：每个小号一行，点击即以该小号进入游戏（设为当前小号、通知登录成功并关闭页面）
 */
public class SubAccountView extends LinearLayout {

    public SubAccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSubAccountList(List<SubAccountInfo> list) {
        removeAllViews();
        Context context = getContext();
        for (int i = 0; i < list.size(); i++) {
            final SubAccountInfo info = list.get(i);
            View item = LayoutInflater.from(context).inflate(
                    DeviceInfo.getResourceId("ppx_item_sub_account", "layout", context), this, false);
            ((TextView) item.findViewById(DeviceInfo.getResourceId("ppx_tv_pos", "id", context))).setText(String.valueOf(i + 1));
            ((TextView) item.findViewById(DeviceInfo.getResourceId("ppx_tv_sub_account", "id", context))).setText(info.getNickName());
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectSubAccount(info);
                }
            });
            addView(item);
        }
    }

    public final void selectSubAccount(SubAccountInfo info) {
        UserManager.setSubAccount(info);
        LoginActivity.broadcastLoginSuccess();
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }
}
