/*
 * A recharge screen where the user picks a preset or typed amount and a payment channel, then the
 * pay button starts a payment order whose outcome comes back through onActivityResult. initViews
 * binds the views, labels every amount with the brand-adjusted currency name, and selects the
 * first enabled channel as the default. Selection lives in two fields, selectedAmountView and
 * selectedPayLayout, which setAmountOptionState and setPayMethodState write. selectPayMethod also
 * swaps which large amounts are visible and resets the amount to the 10 option. On pay, the
 * currency name is stripped from the chosen amount text, which is then parsed and multiplied by
 * 100 before it goes to PayOrderLauncher.
 */
package com.brivivia.sdk.ui.activity;

import app.async.UserSession;
import app.core.ConfigManager;
import app.device.DeviceInfo;
import app.sdk.core.common.device.ResourceIds;
import app.device.SdkUtils;
import app.pay.config.PayOrderLauncher;
import app.pay.config.PayTypeConfig;
import sdk.user.UserManager;
import app.presenter.UserInfoChangePresenter;
import app.ui.dialog.RechargeResultDialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.base.BaseTitleActivity;
import com.brivivia.sdk.common.entity.OtherConfigInfo;

/**
 * Implements UserInfoView so that the presenter built in initPresenter can push balance changes
 * back through refreshUserInfo.
 */
public class ChargeActivity extends BaseTitleActivity<UserInfoChangePresenter> implements View.OnClickListener, UserInfoChangePresenter.UserInfoView {

    // 金额布局
    public LinearLayout amountLayout10;
    public LinearLayout amountLayout30;
    public LinearLayout amountLayout50;
    public LinearLayout amountLayout100;
    public LinearLayout amountLayout500;

    public LinearLayout amountLayout1000;
    public LinearLayout amountLayout2000;
    public LinearLayout amountLayout3000;

    public LinearLayout amountLayout5000;
    public LinearLayout amountLayout10000;
    public LinearLayout customAmountLayout;


    // 金额文本
    public TextView amountText10;
    public TextView amountText30;
    public TextView amountText50;
    public TextView amountText100;
    public TextView amountText500;

    public TextView amountText1000;
    public TextView amountText2000;
    public TextView amountText3000;

    public TextView amountText5000;
    public TextView amountText10000;
    public TextView customAmountText;
    public EditText amountInput;

    public LinearLayout wechatPayLayout;
    public LinearLayout alipayLayout;
    public Button payButton;

    // 当前选中的充值面值
    public TextView selectedAmountView;
    // 当前选中的支付方式布局
    public View selectedPayLayout;

    public TextView noticeText;
    public TextView accountText;
    public TextView  balanceText;
    public TextView  rateText;
    public TextView  unitLabelText;

    @Override
    public int getLayoutResId() {
        return ResourceIds.LayoutConstants.activity_charge;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 16 with RESULT_OK is handled. pay_result 1 opens the result dialog with the
        // returned order id, 2 shows the returned pay_msg, and 3 shows a cancel toast. Any other
        // value, including the -1 default, does nothing.
        if (resultCode == RESULT_OK && requestCode == 16) {
            int result = intent.getIntExtra("pay_result", -1);
            String msg = intent.getStringExtra("pay_msg");
            String orderId = intent.getStringExtra("pay_outorderid");
            if (result == 1) {
                RechargeResultDialog dlg = new RechargeResultDialog(this, orderId, 2);
                dlg.setFinishOnAction(false);
                dlg.show();
            } else if (result == 2) {
                ToastUtil.show(msg);
            } else if (result == 3) {
                ToastUtil.show("已取消支付");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A tapped preset tile is passed through unchanged because it is one of the layouts that
        // selectAmountOption compares against.
        if (v == amountLayout10 || v == amountLayout30 || v == amountLayout50 || v == amountLayout100 ||
                v == amountLayout500 || v == amountLayout1000 || v == amountLayout2000 || v == amountLayout3000
                || v == amountLayout5000 || v == amountLayout10000) {
            selectAmountOption((LinearLayout) v);
            return;
        }

        if (v == customAmountLayout) {
            selectAmountOption(customAmountLayout);
            return;
        }

        // Tapping the input field selects the custom option, which makes the field focusable and
        // opens the keyboard.
        if (v == amountInput) {
            selectAmountOption(customAmountLayout);
            return;
        }

        if (v == wechatPayLayout || v == alipayLayout) {
            // A disabled channel only shows a toast that points to the other channel, so the
            // current selection stays as it was.
            if (v == wechatPayLayout && !PayTypeConfig.isWechatPayEnabled()) {
                ToastUtil.show("微信支付暂未开通，请使用支付宝支付");
                return;
            }

            if (v == alipayLayout && !PayTypeConfig.isAlipayEnabled()) {
                ToastUtil.show("支付宝支付暂未开通，请使用微信支付");
                return;
            }

            selectPayMethod((LinearLayout) v);
            return;
        }

        if (v == payButton) {
            // initViews always ends in selectPayMethod, which selects the 10 option, so this is
            // null only if that step never ran.
            if (selectedAmountView == null) {
                showToast("请选择充值金额");
                return;
            }

            try {
                // Example: a tile showing 500 followed by the currency name becomes "500" here,
                // while typed digits in the custom field pass through as typed. Non-numeric text
                // makes parseInt throw, and the catch below only logs it.
                String amountText = selectedAmountView.getText().toString().replace(DeviceInfo.
                        replaceBrandName(getString(ResourceIds.StringIds.currency_name)), "").trim();
                // An empty custom field or a typed 0 stops here, before any order is built.
                if (TextUtils.isEmpty(amountText) || Integer.parseInt(amountText) == 0) {
                    showToast("请输入充值金额");
                    return;
                }

                // Null when initViews found neither channel enabled, because selectPayMethod(null)
                // records no layout.
                if (selectedPayLayout == null) {
                    showToast("暂无可用的支付方式");
                    return;
                }

                // 33：微信支付，32：支付宝支付
                int payType = selectedPayLayout == wechatPayLayout ? 33 : 32;
                PayInfo payInfo = new PayInfo();
                // The amount is sent multiplied by 100, so 10 becomes 1000 and 500 becomes 50000.
                payInfo.setMoney(Integer.parseInt(amountText) * 100);

                PayOrderLauncher.startPay(ChargeActivity.this, payType, 2, payInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The currency name always passes through DeviceInfo.replaceBrandName before display; here
        // it prefixes the page title.
        setPageTitle(DeviceInfo.replaceBrandName(getString(ResourceIds.StringIds.currency_name)) + "充值");
        addTitleButton(ResourceIds.ViewIds.title_btn_charge,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserSession.openChargeHistory();
            }
        });
        initViews();
    }


    @Override
    public void finishWithKeyboardHidden() {
        // Hides the keyboard, which may still be open from the custom-amount field, before the
        // base finish runs.
        hideSoftInput(this);

        super.finishWithKeyboardHidden();
    }

    /**
     * Binds the notice, account and rate texts, then the amount tiles and their labels, then the
     * listeners, and picks the default channel last. The default comes last because
     * selectPayMethod touches the tiles and both channel layouts, so all of them must already be
     * bound.
     */
    public final void initViews() {
        noticeText = (TextView) findViewById(ResourceIds.ViewIds.tv_charge_tips);
        OtherConfigInfo configInfo = ConfigManager.getInstance().getOtherConfigInfo();
        boolean isShowTips = configInfo != null && !TextUtils.isEmpty(configInfo.getRechargeTips());
        // Configured tips are rendered as HTML. Without config, or when the tips are empty, the
        // brand-adjusted default string is shown instead.
        noticeText.setText(isShowTips? Html.fromHtml(configInfo.getRechargeTips()) :
                DeviceInfo.replaceBrandName(getString(ResourceIds.StringIds.charge_tips_default)));

        accountText = (TextView) findViewById(ResourceIds.ViewIds.tv_account);
        balanceText = (TextView) findViewById(ResourceIds.ViewIds.tv_balance);
        rateText = (TextView) findViewById(ResourceIds.ViewIds.tv_exchange_rate);
        rateText.setText("1元=1" + DeviceInfo.replaceBrandName(getString(ResourceIds.StringIds.currency_name)));
        unitLabelText = (TextView) findViewById(ResourceIds.ViewIds.tv_balance_label);
        unitLabelText.setText(DeviceInfo.replaceBrandName(getString(ResourceIds.StringIds.currency_name) + "："));

        // 初始化金额布局
        amountLayout10 = (LinearLayout) findViewById(ResourceIds.ViewIds.layout_amount_10);
        amountLayout30 = (LinearLayout) findViewById(ResourceIds.ViewIds.layout_amount_30);
        amountLayout50 = (LinearLayout) findViewById(ResourceIds.ViewIds.layout_amount_50);
        amountLayout100 = (LinearLayout) findViewById(ResourceIds.ViewIds.layout_amount_100);
        amountLayout500 = (LinearLayout) findViewById(ResourceIds.ViewIds.layout_amount_500);

        amountLayout1000 = (LinearLayout) findViewById(ResourceIds.ViewIds.layout_amount_1000);
        amountLayout2000 = (LinearLayout) findViewById(ResourceIds.ViewIds.layout_amount_2000);
        amountLayout3000 = (LinearLayout) findViewById(ResourceIds.ViewIds.layout_amount_3000);

        amountLayout5000 = (LinearLayout) findViewById(ResourceIds.ViewIds.layout_amount_5000);
        amountLayout10000 = (LinearLayout) findViewById(ResourceIds.ViewIds.layout_amount_10000);
        // 初始化金额文本
        amountText10 = (TextView) findViewById(ResourceIds.ViewIds.tv_amount_10);
        amountText30 = (TextView) findViewById(ResourceIds.ViewIds.tv_amount_30);
        amountText50 = (TextView) findViewById(ResourceIds.ViewIds.tv_amount_50);
        amountText100 = (TextView) findViewById(ResourceIds.ViewIds.tv_amount_100);
        amountText500 = (TextView) findViewById(ResourceIds.ViewIds.tv_amount_500);

        amountText1000 = (TextView) findViewById(ResourceIds.ViewIds.tv_amount_1000);
        amountText2000 = (TextView) findViewById(ResourceIds.ViewIds.tv_amount_2000);
        amountText3000 = (TextView) findViewById(ResourceIds.ViewIds.tv_amount_3000);

        amountText5000 = (TextView) findViewById(ResourceIds.ViewIds.tv_amount_5000);
        amountText10000 = (TextView) findViewById(ResourceIds.ViewIds.tv_amount_10000);
        customAmountText = (TextView) findViewById(ResourceIds.ViewIds.tv_custom_amount_unit);
        // 设置金额文本
        amountText10.setText("10" + DeviceInfo.replaceBrandName(getString(ResourceIds.StringIds.currency_name)));
        amountText30.setText("30" + DeviceInfo.replaceBrandName(getString(ResourceIds.StringIds.currency_name)));
        amountText50.setText("50" + DeviceInfo.replaceBrandName(getString(ResourceIds.StringIds.currency_name)));
        amountText100.setText("100" + DeviceInfo.replaceBrandName(getString(ResourceIds.StringIds.currency_name)));
        amountText500.setText("500" + DeviceInfo.replaceBrandName(getString(ResourceIds.StringIds.currency_name)));
        amountText1000.setText("1000" + DeviceInfo.replaceBrandName(getString(ResourceIds.StringIds.currency_name)));
        amountText2000.setText("2000" + DeviceInfo.replaceBrandName(getString(ResourceIds.StringIds.currency_name)));
        amountText3000.setText("3000" + DeviceInfo.replaceBrandName(getString(ResourceIds.StringIds.currency_name)));
        amountText5000.setText("5000" + DeviceInfo.replaceBrandName(getString(ResourceIds.StringIds.currency_name)));
        amountText10000.setText("10000" + DeviceInfo.replaceBrandName(getString(ResourceIds.StringIds.currency_name)));
        customAmountText.setText(DeviceInfo.replaceBrandName(getString(ResourceIds.StringIds.currency_name)));
        // 初始化自定义金额
        customAmountLayout = (LinearLayout) findViewById(ResourceIds.ViewIds.layout_custom_amount);
        amountInput = (EditText) findViewById(ResourceIds.ViewIds.et_custom_amount);

        // 初始化支付方式
        wechatPayLayout = (LinearLayout) findViewById(ResourceIds.ViewIds.layout_wechat);
        alipayLayout = (LinearLayout) findViewById(ResourceIds.ViewIds.layout_alipay);

        payButton = (Button) findViewById(ResourceIds.ViewIds.btn_pay);
        // 设置点击事件
        amountLayout10.setOnClickListener(this);
        amountLayout30.setOnClickListener(this);
        amountLayout50.setOnClickListener(this);
        amountLayout100.setOnClickListener(this);
        amountLayout500.setOnClickListener(this);

        amountLayout1000.setOnClickListener(this);
        amountLayout2000.setOnClickListener(this);
        amountLayout3000.setOnClickListener(this);

        amountLayout5000.setOnClickListener(this);
        amountLayout10000.setOnClickListener(this);
        customAmountLayout.setOnClickListener(this);
        amountInput.setOnClickListener(this);
        // Consumes Enter, both down and up, so the field gets no newline and the keyboard closes
        // instead.
        amountInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // 关闭键盘
                    SdkUtils.hideSoftInput(ChargeActivity.this);
                    return true;
                }
                return false;
            }
        });
        wechatPayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        // 设置默认值
        accountText.setText(UserManager.getUserName());
        balanceText.setText(UserManager.getCoinText());

        // 检查支付方式状态并设置默认选中
        if (PayTypeConfig.isWechatPayEnabled()) {
            selectPayMethod(wechatPayLayout);
        } else if (PayTypeConfig.isAlipayEnabled()) {
            selectPayMethod(alipayLayout);
        } else {
            selectPayMethod(null);
        }
    }


    /**
     * Expects the amount text as child 0 and the symbol text as child 1. A layout whose child 0 is
     * an EditText is treated as the custom option; for the others only the background changes.
     * Only a selecting call writes selectedAmountView, so a deselecting call never clears it.
     */
    public final void setAmountOptionState(LinearLayout layout, boolean isSelected) {
        // 设置背景
        layout.setBackgroundResource(isSelected ? ResourceIds.DrawableIds.bg_option_selected : ResourceIds.DrawableIds.bg_option_normal);

        TextView amountText = (TextView) layout.getChildAt(0);
        TextView symbolText = (TextView) layout.getChildAt(1);

        if (amountText instanceof EditText) {
            if (!isSelected) {
                // 非选中
                amountText.setText("");
                amountText.setFocusableInTouchMode(false);
                amountText.setFocusable(false);
                amountText.clearFocus();
                // 关闭键盘
                SdkUtils.hideSoftInput(this);
                amountText.setHint(getResources().getString(ResourceIds.StringIds.custom_amount_hint));
                symbolText.setVisibility(View.GONE);
            } else {
                amountText.setFocusableInTouchMode(true);
                amountText.setFocusable(true);
                amountText.requestFocus();
                // 唤醒键盘
                SdkUtils.showSoftInput(this, amountText);
                amountText.setHint("");
                symbolText.setVisibility(View.VISIBLE);
            }
        }
        if (isSelected) {
            selectedAmountView = amountText;
        }
    }

    /**
     * Visits every tile, including those hidden for the current channel, so only the given one
     * ends up selected. When custom is not chosen, its input is cleared and the keyboard hidden on
     * each call.
     */
    public final void selectAmountOption(LinearLayout selectedLayout) {
        setAmountOptionState(amountLayout10, selectedLayout == amountLayout10);
        setAmountOptionState(amountLayout30, selectedLayout == amountLayout30);
        setAmountOptionState(amountLayout50, selectedLayout == amountLayout50);
        setAmountOptionState(amountLayout100, selectedLayout == amountLayout100);
        setAmountOptionState(amountLayout500, selectedLayout == amountLayout500);

        setAmountOptionState(amountLayout1000, selectedLayout == amountLayout1000);
        setAmountOptionState(amountLayout2000, selectedLayout == amountLayout2000);
        setAmountOptionState(amountLayout3000, selectedLayout == amountLayout3000);

        setAmountOptionState(amountLayout5000, selectedLayout == amountLayout5000);
        setAmountOptionState(amountLayout10000, selectedLayout == amountLayout10000);
        setAmountOptionState(customAmountLayout, selectedLayout == customAmountLayout);
    }

    /**
     * Expects an icon at child 0 and a label at child 1. An enabled channel gets its normal icon,
     * colour and a selected or normal background. A disabled one is greyed whatever isSelected
     * says and is never recorded as selected. A null layout is ignored.
     */
    public final void setPayMethodState(LinearLayout layout, boolean isEnabled, boolean isSelected) {
        if (layout != null) {
            ImageView iconView = (ImageView) layout.getChildAt(0);
            TextView textView = (TextView) layout.getChildAt(1);
            if (isEnabled) {
                // The icon depends only on whether this is alipayLayout; any other layout gets the
                // WeChat icons.
                iconView.setImageResource(layout == alipayLayout ? ResourceIds.DrawableIds.ic_alipay : ResourceIds.DrawableIds.ic_wechat);
                textView.setTextColor(getResources().getColor(ResourceIds.ColorIds.text_enabled));
                // 设置背景
                layout.setBackgroundResource(isSelected ? ResourceIds.DrawableIds.bg_option_selected : ResourceIds.DrawableIds.bg_option_normal);
                // 记录选中的支付方式
                if (isSelected) {
                    selectedPayLayout = layout;
                }
            } else {
                iconView.setImageResource(layout == alipayLayout ? ResourceIds.DrawableIds.ic_alipay_disabled : ResourceIds.DrawableIds.ic_wechat_disabled);
                textView.setTextColor(getResources().getColor(ResourceIds.ColorIds.text_disabled));
                layout.setBackgroundResource(ResourceIds.DrawableIds.bg_option_disabled);
            }
        }
    }

    public final void selectPayMethod(LinearLayout selectedLayout) {
        // 根据支付方式显示不同的金额选项
        if (selectedLayout == wechatPayLayout) {
            // WeChat shows the 2000 and 3000 tiles, while Alipay or null shows 5000 and 10000
            // instead. The tiles from 10 to 1000 stay visible in both cases.
            amountLayout2000.setVisibility(View.VISIBLE);
            amountLayout3000.setVisibility(View.VISIBLE);
            amountLayout5000.setVisibility(View.GONE);
            amountLayout10000.setVisibility(View.GONE);
        } else {
            amountLayout5000.setVisibility(View.VISIBLE);
            amountLayout10000.setVisibility(View.VISIBLE);
            amountLayout2000.setVisibility(View.GONE);
            amountLayout3000.setVisibility(View.GONE);
        }
        // 重置为10元选项
        selectAmountOption(amountLayout10);
        // Reads the previous channel, because setPayMethodState below has not yet recorded the new
        // one. During initViews it is still null, so the default selection raises no toast.
        if (selectedPayLayout != null) {
            showToast( "请重新选择充值金额");
        }

        // 使用通用方法设置支付方式状态
        setPayMethodState(wechatPayLayout, PayTypeConfig.isWechatPayEnabled(), selectedLayout == wechatPayLayout);
        // Redraws both channels on every call, so the unchosen one goes back to the normal
        // background.
        setPayMethodState(alipayLayout, PayTypeConfig.isAlipayEnabled(), selectedLayout == alipayLayout);
    }

    @Override
    public UserInfoChangePresenter initPresenter() {
        // Gives the presenter this activity as its UserInfoView.
        return new UserInfoChangePresenter(this);
    }

    @Override
    public void refreshUserInfo() {
        // Skips the update while the balance view has not been bound yet.
        if(balanceText != null)
        {
            balanceText.setText(UserManager.getCoinText());
        }
    }
}
