package com.brivivia.sdk.common.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.DeviceInfo;

import com.brivivia.framework.base.BaseMvpActivity;
import com.brivivia.framework.base.BasePresenter;
import com.brivivia.framework.utils.ToastUtil;

/**
 * 带标题栏的Activity基类：标题栏在上，子类布局在下
 */
public abstract class BaseTitleActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    public TextView titleText;
    public View backButton;
    public View closeButton;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        View.inflate(this, DeviceInfo.getResourceId("ppx_view_title_bar", "layout", this), root);
        titleText = root.findViewById(DeviceInfo.getResourceId("tv_titlebar_name", "id", this));
        backButton = root.findViewById(DeviceInfo.getResourceId("btn_titlebar_back", "id", this));
        closeButton = root.findViewById(DeviceInfo.getResourceId("ppx_btn_close", "id", this));
        View.OnClickListener finishListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithKeyboardHidden();
            }
        };
        backButton.setOnClickListener(finishListener);
        closeButton.setOnClickListener(finishListener);
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    public void setPageTitle(String title) {
        titleText.setText(title);
    }

    public void setTitleText(String title) {
        setPageTitle(title);
    }

    public void showBackButton(boolean show) {
        backButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showCloseButton(boolean show) {
        closeButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示标题栏右侧的按钮
     */
    public void addTitleButton(int viewId, View.OnClickListener listener) {
        View button = findViewById(viewId);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    public void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 收起键盘后关闭
     */
    public void finishWithKeyboardHidden() {
        hideSoftInput(this);
        finish();
    }
}
