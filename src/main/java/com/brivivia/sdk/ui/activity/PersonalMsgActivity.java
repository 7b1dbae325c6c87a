/*
 * Shows a titled screen named 消息 that hosts the message list fragment, with no presenter.
 */
package com.brivivia.sdk.ui.activity;

import app.sdk.core.common.device.ResourceIds;
import app.lib.sdk.ui.fragment.MsgListFragment;

import android.os.Bundle;

import com.brivivia.framework.base.BasePresenter;
import com.brivivia.sdk.common.base.BaseTitleActivity;

/**
 * 个人消息通知
 */
public class PersonalMsgActivity extends BaseTitleActivity {

    @Override
    public int getLayoutResId() {
        return ResourceIds.LayoutConstants.activityPersonalMsg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建时列表页已由系统恢复
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(ResourceIds.Ids.layoutContent, MsgListFragment.newInstance())
                    .commitAllowingStateLoss();
        }
        setPageTitle("消息");
    }

    @Override
    public BasePresenter initPresenter() {
        // This screen has no presenter and returns null.
        return null;
    }
}
