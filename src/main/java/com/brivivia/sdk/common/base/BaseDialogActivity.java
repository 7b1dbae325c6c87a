package com.brivivia.sdk.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.device.DeviceInfo;

import com.brivivia.framework.base.BaseMvpActivity;
import com.brivivia.framework.base.BasePresenter;

/**
 * 对话框样式的Activity基类：子类内容放在对话框框架中，可带一个底部按钮
 */
public abstract class BaseDialogActivity<P extends BasePresenter> extends BaseMvpActivity<P> {

    protected Context mContext;

    public View bottomLayout;
    public Button bottomButton;
    public String bottomText;
    public View.OnClickListener bottomListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        if (isDialogStyle()) {
            setTheme(DeviceInfo.getResourceId("PpxAppTheme_Dialog", "style", this));
        }
        super.onCreate(savedInstanceState);
        ViewGroup frame = (ViewGroup) View.inflate(this, DeviceInfo.getResourceId("ppx_dialog_common", "layout", this), null);
        bottomLayout = frame.findViewById(DeviceInfo.getResourceId("ppx_layout_bottom_btn", "id", this));
        bottomButton = frame.findViewById(DeviceInfo.getResourceId("ppx_btn_ok", "id", this));
        frame.addView(createContentView(), 0);
        setContentView(frame);
        applyBottomButton();
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    /**
     * 对话框内容
     */
    protected abstract View createContentView();

    /**
     * 是否以浮动对话框窗口显示
     */
    public boolean isDialogStyle() {
        return false;
    }

    /**
     * 设置底部按钮，可在 super.onCreate 之前调用
     */
    public void setBottomButton(String text, View.OnClickListener listener) {
        bottomText = text;
        bottomListener = listener;
        applyBottomButton();
    }

    public final void applyBottomButton() {
        if (bottomButton == null || bottomText == null) {
            return;
        }
        bottomLayout.setVisibility(View.VISIBLE);
        bottomButton.setText(bottomText);
        bottomButton.setOnClickListener(bottomListener);
    }
}
