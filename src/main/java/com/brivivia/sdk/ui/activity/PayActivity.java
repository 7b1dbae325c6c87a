/*
 * Runs a checkout screen for the PayInfo passed in the starting intent. It asks PayPresenter for
 * price, coupon and balance data, and the presenter answers through the PayView callbacks such as
 * onPayDataLoaded and showLoadError. The user picks one of four payment methods, which onClick
 * keeps mutually exclusive, and may pick a coupon in CouponChooseActivity. The pay button hands
 * the order to PayOrderLauncher, and results from both the coupon chooser and the payment come
 * back through onActivityResult. selectedCoupon, totalAmount, couponCount, hasCoupons and paying
 * are shared by all these paths and decide what the coupon row and the payable amount show.
 */
package com.brivivia.sdk.ui.activity;

import app.async.LoadingOverlay;
import app.async.UserSession;
import app.core.AppContext;
import app.core.ConfigManager;
import app.lib.sdk.common.core.UiHandler;
import app.device.DeviceInfo;
import app.device.ImageLoader;
import app.sdk.core.common.device.ResourceIds;
import app.pay.config.PayOrderLauncher;
import app.pay.config.PayTypeConfig;
import app.stats.AsyncReporter;
import sdk.user.UserManager;
import app.lib.sdk.presenter.PayPresenter;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.RechargeResultDialog;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivivia.framework.base.BaseBroadcastReceiver;
import com.brivivia.framework.base.BaseMvpActivity;
import com.brivivia.framework.utils.BroadcastUtil;
import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.ChlConfInfo;
import com.brivivia.sdk.common.entity.CouponInfo;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.ui.widget.button.AlphaButton;

/**
 * A single click handler serves every tappable row and checkbox, so onClick tells them apart by
 * comparing the view reference.
 */
public class PayActivity extends BaseMvpActivity<PayPresenter> implements
        PayPresenter.PayView, OnClickListener {
    /**
     * Extra keys shared with other screens: payinfo is read from the starting intent, the pay_*
     * keys from a payment result, couponinfo from the coupon chooser's result, and couponid and
     * money are sent to the chooser.
     */
    private static final String INTENT_PAY_INFO = "payinfo";
    private static final String INTENT_PAY_RESULT_CODE = "pay_result";
    private static final String INTENT_PAY_RESULT_MSG = "pay_msg";
    private static final String INTENT_PAY_RESULT_OUT_ORDERID = "pay_outorderid";
    private static final String INTENT_PAY_RESULT_TYPE = "pay_type";
    private static final String INTENT_COUPON_INFO = "couponinfo";
    private static final String INTENT_COUPON_ID = "couponid";
    private static final String INTENT_PAY_MONEY = "money";

    /**
     * Request codes are matched only against requestCode in onActivityResult. The coupon code has
     * the same value as PAY_TYPE_ALIPAY, but the two sets are never compared with each other.
     */
    private static final int REQUEST_CODE_PAY = 0x10;
    private static final int REQUEST_CODE_COUPON = 0x20;
    /**
     * Pay types passed to PayOrderLauncher.startPay. They are not the payType numbers read back
     * from the result extra that updatePayStatus tests.
     */
    private static final int PAY_TYPE_ALIPAY = 0x20;
    private static final int PAY_TYPE_WECHAT = 0x21;
    private static final int PAY_TYPE_COIN = 0x22;
    private static final int PAY_TYPE_OTHER = 0x23;

    /**
     * Within this class it is only ever set to false, in finish().
     */
    public static boolean isRunning;

    public TextView currencyLabel, headerTitle, userNameText, moneyText,
            payAmountText, discountText, couponText, coinBalanceText, walletBalanceText, wechatText, alipayText;
    public ImageView couponArrow;
    public CheckBox alipayCheck, wechatCheck, coinCheck, otherPayCheck;
    public Button payButton;
    public AlphaButton cancelButton;
    public ImageView gameIconView, wechatIcon, alipayIcon;
    public View alipayLayout, wechatLayout, coinLayout;
    public LinearLayout otherPayLayout, expandLayout;

    public ScrollView scrollView;
    public LoadingOverlay statusView;
    public ImageLoader imageLoader;

    public PayInfo payInfo;

    /**
     * Null means no coupon is applied; the coupon id is mirrored into payInfo whenever this
     * changes.
     */
    public CouponInfo selectedCoupon;
    /**
     * Set from parPrice in onPayDataLoaded. It is compared against the coin balance after
     * yuanToFen, so it is in the same unit as that result.
     */
    public int totalAmount;// 总金额
    /**
     * Holds the return value of startPay. While true, back and cancel are blocked; any RESULT_OK
     * payment result clears it.
     */
    public boolean paying;
    /**
     * Comes from the other-config coupon flag, and is 0 when that config is missing. With 0,
     * choosing the other payment method drops any coupon.
     */
    public int couponMode;
    public int couponCount;
    /**
     * Set to couponCount > 0 when data loads and set to false on a load error; refreshCouponState
     * reads it.
     */
    public boolean hasCoupons;

    @Override
    public int getLayoutResId() {
        // An appMode of 0 selects the alternate layout. Both layouts must contain every id that
        // initViews looks up.
        final int appMode = AppContext.getAppMode();
        return appMode == 0 ? ResourceIds.LayoutConstants.activityPayAlt : ResourceIds.LayoutConstants.activityPay;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before loadPayInfo, because its first step, updatePayMethodIcons,
        // writes to them.
        initViews();
        loadPayInfo();
    }

    @Override
    public void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled chooser or payment screen
        // leaves the state as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PAY) {
                // Missing extras default to -1. A result code outside 1 to 3 still clears paying
                // below, but it shows nothing and reports nothing.
                int payResult = data.getIntExtra(INTENT_PAY_RESULT_CODE, -1);
                String payResultMsg = data.getStringExtra(INTENT_PAY_RESULT_MSG);
                String outOrderID = data.getStringExtra(INTENT_PAY_RESULT_OUT_ORDERID);
                int payType = data.getIntExtra(INTENT_PAY_RESULT_TYPE, -1);

                // 1 shows the success dialog for the order id. 2 toasts any message and reports a
                // failure. 3 toasts a cancel and reports a cancel.
                if (payResult == 1) {
                    new RechargeResultDialog(this, outOrderID, 1).show();
                } else if (payResult == 2) {
                    if (!TextUtils.isEmpty(payResultMsg)) {
                        ToastUtil.show(payResultMsg);
                    }
                    updatePayStatus(payType, false);
                } else if (payResult == 3) {
                    ToastUtil.show("已取消支付");
                    updatePayStatus(payType, true);
                }
                paying = false;
                // A coupon is not kept after a payment attempt. It is cleared and the pay data is
                // requested again, so the coupon count and price come fresh from the presenter.
                if(selectedCoupon != null) {
                    selectedCoupon = null;
                    payInfo.setCoupon("");
                    mPresenter.requestPayInfo(UserManager.getUserName(), UserManager.getToken(), payInfo.getMoney());
                }
            } else if (requestCode == REQUEST_CODE_COUPON) {
                // The chooser returns either a coupon or nothing; nothing means the user cleared
                // the choice.
                selectedCoupon = data.getParcelableExtra(INTENT_COUPON_INFO);
                if (selectedCoupon != null) {
                    payInfo.setCoupon(selectedCoupon.getCouponId());
                    couponText.setTextColor(getResources().getColor(
                            ResourceIds.Colors.textHighlight));
                    couponText.setText("满" + selectedCoupon.getLimitValueText()
                            + "减" + selectedCoupon.getValueText() + "代金券");
                    // The displayed price is the total minus the coupon value. For example,
                    // totalAmount 1000 with a coupon value of 200 shows formatPrice(800).
                    int amount = totalAmount - selectedCoupon.getValue();
                    payAmountText.setText(DeviceInfo.formatPrice(amount) + "元");
                } else {
                    payInfo.setCoupon("");
                    // refreshCouponState also resets the payable text to the full totalAmount,
                    // undoing any discounted price shown earlier.
                    refreshCouponState();
                }
            }
        }
    }

    /**
     * 初始化视图
     */
    public final void initViews() {
        // Binds every view by id and routes all taps to onClick, so each id used here must exist
        // in the chosen layout. It also reads the coupon mode from config.
        imageLoader = new ImageLoader();
        scrollView = (ScrollView) findViewById(ResourceIds.Ids.layoutContent);
        statusView = new LoadingOverlay(scrollView);
        currencyLabel = (TextView) findViewById(ResourceIds.Ids.tvCurrencyLabel);
        currencyLabel.setText(DeviceInfo.replaceBrandName(getString(ResourceIds.Strings.coinName)));
        headerTitle = (TextView) findViewById(ResourceIds.Ids.tvHeaderTitle);
        userNameText = (TextView) findViewById(ResourceIds.Ids.tvUserName);
        moneyText = (TextView) findViewById(ResourceIds.Ids.tvMoney);
        payAmountText = (TextView) findViewById(ResourceIds.Ids.tvPayAmount);
        discountText = (TextView) findViewById(ResourceIds.Ids.tvDiscount);
        couponText = (TextView) findViewById(ResourceIds.Ids.tvCoupon);
        couponArrow = (ImageView) findViewById(ResourceIds.Ids.ivCouponArrow);
        alipayCheck = (CheckBox) findViewById(ResourceIds.Ids.cbAlipay);
        wechatCheck = (CheckBox) findViewById(ResourceIds.Ids.cbWechat);
        coinCheck = (CheckBox) findViewById(ResourceIds.Ids.cbCoin);
        payButton = (Button) findViewById(ResourceIds.Ids.btnPay);
        walletBalanceText = (TextView) findViewById(ResourceIds.Ids.tvWalletBalance);
        cancelButton = (AlphaButton) findViewById(ResourceIds.Ids.btnCancel);
        gameIconView = (ImageView) findViewById(ResourceIds.Ids.ivGameIcon);
        alipayLayout = findViewById(ResourceIds.Ids.layoutAlipay);
        wechatLayout = findViewById(ResourceIds.Ids.layoutWechat);
        coinLayout = findViewById(ResourceIds.Ids.layoutCoin);
        findViewById(ResourceIds.Ids.layoutCoupon);
        wechatIcon = (ImageView) findViewById(ResourceIds.Ids.ivWechatIcon);
        wechatText = (TextView) findViewById(ResourceIds.Ids.tvWechat);
        alipayIcon = (ImageView) findViewById(ResourceIds.Ids.ivAlipayIcon);
        alipayText = (TextView) findViewById(ResourceIds.Ids.tvAlipay);
        TextView coinPayText = (TextView) findViewById(ResourceIds.Ids.tvCoinPay);
        coinBalanceText = (TextView) findViewById(ResourceIds.Ids.tvCoinBalance);
        otherPayCheck = (CheckBox) findViewById(ResourceIds.Ids.cbOtherPay);
        otherPayLayout = (LinearLayout) findViewById(ResourceIds.Ids.layoutOtherPay);
        expandLayout = (LinearLayout) findViewById(ResourceIds.Ids.layoutExpand);

        // Rows and their checkboxes share the listener. A checkbox toggles itself before onClick
        // runs, so only a row tap is toggled by hand there.
        couponText.setOnClickListener(this);
        payButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        coinLayout.setOnClickListener(this);
        otherPayLayout.setOnClickListener(this);
        expandLayout.setOnClickListener(this);

        alipayCheck.setOnClickListener(this);
        wechatCheck.setOnClickListener(this);
        coinCheck.setOnClickListener(this);
        otherPayCheck.setOnClickListener(this);

        //设置币图标
        ChlConfInfo channelConf = ConfigManager.getInstance().getChannelConfig();
        // Uses the channel's configured icon URL when one is set, passing the built-in coin icon
        // as both drawable arguments of the loader; otherwise it shows the built-in icon directly.
        if (channelConf != null && !TextUtils.isEmpty(channelConf.getCoinPayIcon())) {
            imageLoader.display(gameIconView, ResourceIds.DrawableIds.icCoinPay,
                    ResourceIds.DrawableIds.icCoinPay, channelConf.getCoinPayIcon());
        } else {
            gameIconView.setImageResource(ResourceIds.DrawableIds.icCoinPay);
        }

        //是否允许黑币用劵
        OtherConfigInfo otherConfig = ConfigManager
                .getInstance().getOtherConfigInfo();
        couponMode = otherConfig != null ? otherConfig
                .getAllowBlackcoinCoupon() : 0;
    }

    /**
     * 加载支付信息
     */
    public final void loadPayInfo() {

        // Runs before the intent check. Icons are set, and WeChat may be preselected, even on a
        // screen that then finishes.
        updatePayMethodIcons();

        // Without a payinfo extra there is nothing to pay, so the screen closes at once.
        if (getIntent() == null || !getIntent().hasExtra(INTENT_PAY_INFO)) {
            finish();
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(SDKActions.USER_INFO_CHANGED);
        // Keeps both balance labels current whenever user info changes elsewhere while this screen
        // is open.
        BroadcastUtil.registerMultiReceiver(new BaseBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                String action = intent.getAction();
                if (SDKActions.USER_INFO_CHANGED.equals(action)) {
                    walletBalanceText.setText("(余额:" + UserManager.getCoin() + ")");
                    coinBalanceText.setText("(余额:" + UserManager.getBalanceText() + ")");
                }
            }
        }, filter);
        payInfo = getIntent().getParcelableExtra(INTENT_PAY_INFO);
        // A null PayInfo returns after the receiver is registered, leaving the default texts and
        // sending no request.
        if (payInfo == null) {
            return;
        }
        headerTitle.setText(DeviceInfo.getAppLabel(this));
        userNameText.setText(UserManager.getUserName());
        moneyText.setText(payInfo.getMoneyYuan() + "元");
        payAmountText.setText(payInfo.getMoneyYuan() + "元");
        // The coupon row starts disabled and hidden, and only onPayDataLoaded or a method choice
        // can enable it.
        couponText.setText(ResourceIds.Strings.noCoupon);
        couponText.setEnabled(false);//无代金券不可点击
        couponArrow.setVisibility(View.INVISIBLE);
        walletBalanceText.setText("(余额:" + UserManager.getCoinText() + ")");
        coinBalanceText.setText("(余额:" + UserManager.getBalanceText() + ")");
        mPresenter.requestPayInfo(UserManager.getUserName(), UserManager.getToken(), payInfo.getMoney());
    }

    @Override
    public void showLoading() {
        statusView.show();
    }

    @Override
    public void showLoadError() {
        // A load error leaves no usable coupons. The overlay's retry click repeats the same
        // request with the current money.
        hasCoupons = false;
        couponText.setText(ResourceIds.Strings.noCoupon);
        couponText.setEnabled(false);
        couponText.setTextColor(getResources().getColor(ResourceIds.Colors.textNormal));
        couponArrow.setVisibility(View.INVISIBLE);
        statusView.showError(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.requestPayInfo(UserManager.getUserName(), UserManager.getToken(), payInfo.getMoney());
            }
        });
    }

    @Override
    public void onPayDataLoaded(int payMode, int coupon, int parPrice, String lowVip, float balance) {

        this.totalAmount = parPrice;
        this.couponCount = coupon;//0 未无代金券

        // Storing the loaded balance on the current user lets getCoinText and getBalanceText below
        // show it.
        UserManager.getCurrentUser().setBlackCoin(balance);
        walletBalanceText.setText("(余额:" + UserManager.getCoinText() + ")");
        coinBalanceText.setText("(余额:" + UserManager.getBalanceText() + ")");

        hasCoupons = coupon > 0;

        // Resets the coupon row and sets the payable amount to the full price; selectedCoupon is
        // null on every path that reaches a load.
        refreshCouponState();

        // A non-empty lowVip marks a discounted game. The text is shown and coin payment is
        // switched off: the row is disabled and its checkbox hidden.
        if (TextUtils.isEmpty(lowVip)) {
            discountText.setVisibility(View.GONE);
        } else {
            discountText.setVisibility(View.VISIBLE);
            discountText.setText(lowVip);
            coinLayout.setEnabled(false);
            currencyLabel.setVisibility(View.GONE);
            walletBalanceText.setText("参与折扣的游戏不支持金币支付");
            coinCheck.setVisibility(View.GONE);
        }
        statusView.hide();
    }

    /**
     * Returns false with a toast while a payment is in flight. Otherwise it calls
     * showCancelConfirm and returns true so the caller may go on to leave.
     */
    public final boolean checkNotPaying() {
        if (paying) {
            ToastUtil.show("正在支付中，请稍候...");
            return false;
        }
        UiHandler.showCancelConfirm();
        return true;
    }

    @Override
    public void onClick(View v) {
        int payType;
        if (v == couponText) {
            // The chooser opens only when coupons exist and coin is not selected. It gets the
            // money and the current coupon id so it can mark that coupon.
            if (hasCoupons && !coinCheck.isChecked()) {
                Intent intent = new Intent(this, CouponChooseActivity.class);
                intent.putExtra(INTENT_PAY_MONEY, payInfo.getMoney());
                if (selectedCoupon != null) {
                    intent.putExtra(INTENT_COUPON_ID, selectedCoupon.getCouponId());
                }
                startActivityForResult(intent, REQUEST_CODE_COUPON);
            }
        } else if (v == payButton) {
            // At least one method must be checked before an order is started.
            if (!alipayCheck.isChecked()
                    && !wechatCheck.isChecked()
                    && !coinCheck.isChecked()
                    && !otherPayCheck.isChecked()) {
                ToastUtil.show("请选择支付方式");
                return;
            }

            // If more than one box were checked, this order decides: coin, then other, then
            // WeChat, then Alipay.
            if (coinCheck.isChecked()) {
                payType = PAY_TYPE_COIN;
            } else if (otherPayCheck.isChecked()) {
                payType = PAY_TYPE_OTHER;
            } else if (wechatCheck.isChecked()) {
                payType = PAY_TYPE_WECHAT;
            } else {
                payType = PAY_TYPE_ALIPAY;
            }

            // Coin payment is checked against the full totalAmount, since choosing coin has
            // already dropped any coupon. For example, if yuanToFen gives 500 and totalAmount is
            // 600, the top-up dialog appears and no order starts.
            if (payType == PAY_TYPE_COIN &&
                    DeviceInfo.yuanToFen(String.valueOf(UserManager.getCoin())) < totalAmount) {
                final MessageDialog dialog = new MessageDialog(this,
                        "您当前的" + DeviceInfo.getResString(ResourceIds.Strings.coinName) + "不足，请充值"
                        + DeviceInfo.getResString(ResourceIds.Strings.coinName) + "后再进行支付");
                dialog.setNegativeButton("关闭", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("充值" + DeviceInfo.getResString(ResourceIds.Strings.coinName), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSession.openCharge();
                        dialog.dismiss();
                    }
                });
                dialog.show();
                return;
            }

            // A launch that returns false leaves paying false, so the user can still leave or
            // retry.
            paying = PayOrderLauncher.startPay(this, payType, 1, payInfo);

        } else if (v == cancelButton) {
            //如果本次充值没有完成，提示确认用户离开
            if (!checkNotPaying()) {
                return;
            }

            MessageDialog dialog = new MessageDialog(this, "您是否要取消此次充值？");
            dialog.setGravity(Gravity.CENTER);
            dialog.setNegativeButton("确认离开", new OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            dialog.setConfirmText("继续充值");
            dialog.show();
        } else if (v == alipayLayout || v == alipayCheck) {
            // A row tap toggles its box, and the other three boxes are then cleared, so at most
            // one method stays checked.
            if (v == alipayLayout) {
                alipayCheck.setChecked(!alipayCheck.isChecked());
            }
            wechatCheck.setChecked(false);
            coinCheck.setChecked(false);
            otherPayCheck.setChecked(false);
            // Choosing a disabled method is undone after a toast explaining the alternatives.
            if (!PayTypeConfig.isAlipayEnabled() && alipayCheck.isChecked()) {
                ToastUtil.show("支付宝支付暂未开通，请使用微信或" + DeviceInfo.getResString(ResourceIds.Strings.coinName) + "支付");
                alipayCheck.setChecked(false);
            }
            // The coupon row is touched only when no coupon is applied. It is enabled only if this
            // method ends up checked and couponCount is above 0; an applied coupon keeps its text.
            if (selectedCoupon == null) {
                if (alipayCheck.isChecked() && couponCount > 0) {
                    couponText.setEnabled(true);
                    couponArrow.setVisibility(View.VISIBLE);
                    couponText.setTextColor(getResources().getColor(
                            ResourceIds.Colors.textNormal));
                    couponText.setText(Html.fromHtml("有 <font color='" + getResources().getColor(ResourceIds.Colors.textHighlight) + "'>" + couponCount + "</font>" + " 张可用代金券"));
                } else {
                    couponText.setEnabled(false);
                    couponArrow.setVisibility(View.INVISIBLE);
                    couponText.setTextColor(getResources().getColor(ResourceIds.Colors.textNormal));
                    couponText.setText(ResourceIds.Strings.noCoupon);
                }
            }
        } else if (v == wechatLayout || v == wechatCheck) {
            // Same handling as the Alipay branch, with WeChat's enable flag and message.
            if (v == wechatLayout) {
                wechatCheck.setChecked(!wechatCheck.isChecked());
            }
            alipayCheck.setChecked(false);
            coinCheck.setChecked(false);
            otherPayCheck.setChecked(false);
            if (!PayTypeConfig.isWechatPayEnabled() && wechatCheck.isChecked()) {
                ToastUtil.show("微信支付暂未开通，请使用支付宝或" + DeviceInfo.getResString(ResourceIds.Strings.coinName) + "支付");
                wechatCheck.setChecked(false);
            }
            if (selectedCoupon == null) {
                if (wechatCheck.isChecked() && couponCount > 0) {
                    couponText.setEnabled(true);
                    couponArrow.setVisibility(View.VISIBLE);
                    couponText.setTextColor(getResources().getColor(
                            ResourceIds.Colors.textNormal));
                    couponText.setText(Html.fromHtml("有 <font color='" + getResources().getColor(ResourceIds.Colors.textHighlight) + "'>" + couponCount + "</font>" + " 张可用代金券"));
                } else {
                    couponText.setEnabled(false);
                    couponArrow.setVisibility(View.INVISIBLE);
                    couponText.setTextColor(getResources().getColor(ResourceIds.Colors.textNormal));
                    couponText.setText(ResourceIds.Strings.noCoupon);
                }
            }
        } else if (v == coinLayout || v == coinCheck) {
            if (v == coinLayout) {
                coinCheck.setChecked(!coinCheck.isChecked());
            }
            alipayCheck.setChecked(false);
            wechatCheck.setChecked(false);
            otherPayCheck.setChecked(false);
            if (!PayTypeConfig.isCoinPayEnabled() && coinCheck.isChecked()) {
                ToastUtil.show("该游戏暂不支持" + DeviceInfo.getResString(ResourceIds.Strings.coinName) + "支付，请使用支付宝或微信支付");
                coinCheck.setChecked(false);
            }
            // Choosing coin drops any applied coupon, with a toast if one was set, and shows the
            // full price. Unchecking coin leaves the row disabled until another method is picked.
            if (coinCheck.isChecked()) {//当前选择的是黑币，无法使用代金券，如已选择代金券需要提示代金券将被取消
                if (selectedCoupon != null) {
                    ToastUtil.show(ResourceIds.Strings.couponCancelledByCoin);
                }
                //需要讲之前选择的代金券取消
                selectedCoupon = null;
                payInfo.setCoupon("");
                couponText.setEnabled(false);
                couponText.setTextColor(getResources().getColor(ResourceIds.Colors.textNormal));
                couponText.setText(couponCount > 0 ?
                        DeviceInfo.replaceBrandName(getString(ResourceIds.Strings.couponDisabledByCoin)) : getString(ResourceIds.Strings.noCoupon));
                payAmountText.setText(DeviceInfo.formatPrice(totalAmount) + "元");//退回原价
            }
        } else if (v == otherPayLayout || v == otherPayCheck) {
            if (v == otherPayLayout) {
                otherPayCheck.setChecked(!otherPayCheck.isChecked());
            }
            alipayCheck.setChecked(false);
            wechatCheck.setChecked(false);
            coinCheck.setChecked(false);
            // Other payment drops the coupon only when couponMode is 0. With any other mode, the
            // coupon and the coupon row are left as they were.
            if (couponMode == 0 && otherPayCheck.isChecked()) {
                if (selectedCoupon != null) {
                    ToastUtil.show(ResourceIds.Strings.couponCancelledByOtherPay);
                }
                //需要讲之前选择的代金券取消
                selectedCoupon = null;
                payInfo.setCoupon("");
                couponText.setEnabled(false);
                couponText.setTextColor(getResources().getColor(ResourceIds.Colors.textNormal));
                couponText.setText(couponCount > 0 ?
                        DeviceInfo.replaceBrandName(getString(ResourceIds.Strings.couponDisabledByOtherPay)) : getString(ResourceIds.Strings.noCoupon));
                payAmountText.setText(DeviceInfo.formatPrice(totalAmount) + "元");//退回原价
            }
        } else if (v == expandLayout) {
            // This is one-way: nothing shown here hides the other-payment row again.
            expandLayout.setVisibility(View.GONE);
            otherPayLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while paying; otherwise checkNotPaying's confirm runs and the default
        // back handling follows.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击了退回按钮
            if (!checkNotPaying()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Clearing the flag here covers every exit path that goes through finish().
        super.finish();
        isRunning = false;
    }

    //刷新代金券显示
    public final void refreshCouponState() {
        // With coupons, the row is enabled and shows the count in the highlight color. Without
        // them it is disabled and shows the no-coupon text. Both cases reset the price to
        // totalAmount.
        if (hasCoupons) {
            couponText.setEnabled(true);
            couponArrow.setVisibility(View.VISIBLE);
            couponText.setTextColor(getResources().getColor(ResourceIds.Colors.textNormal));
            couponText.setText(Html.fromHtml("有 <font color='" + getResources().getColor(ResourceIds.Colors.textHighlight) + "'>" + couponCount + "</font>" + " 张可用代金券"));
        } else {
            couponText.setEnabled(false);
            couponText.setTextColor(getResources().getColor(ResourceIds.Colors.textNormal));
            couponText.setText(ResourceIds.Strings.noCoupon);
        }
        payAmountText.setText(DeviceInfo.formatPrice(totalAmount) + "元");
    }

    public final void updatePayMethodIcons() {
        // When WeChat is enabled it is also checked as the default method. Alipay is only restyled
        // and is never preselected.
        if (PayTypeConfig.isWechatPayEnabled()) {
            wechatIcon.setImageResource(ResourceIds.DrawableIds.icWechatEnabled);
            wechatText.setTextColor(getResources().getColor(ResourceIds.Colors.textNormal));
            wechatCheck.setChecked(true);
        } else {
            wechatIcon.setImageResource(ResourceIds.DrawableIds.icWechatDisabled);
            wechatText.setTextColor(getResources().getColor(ResourceIds.Colors.textDisabled));
        }
        if (PayTypeConfig.isAlipayEnabled()) {
            alipayIcon.setImageResource(ResourceIds.DrawableIds.icAlipayEnabled);
            alipayText.setTextColor(getResources().getColor(ResourceIds.Colors.textNormal));
        } else {
            alipayIcon.setImageResource(ResourceIds.DrawableIds.icAlipayDisabled);
            alipayText.setTextColor(getResources().getColor(ResourceIds.Colors.textDisabled));
        }
    }

    @Override
    public PayPresenter initPresenter() {
        // Binds the presenter to this screen as its PayView.
        return new PayPresenter(this);
    }

    //按支付类型上报支付失败或取消
    public final void updatePayStatus(int payType, boolean isCancel) {
        // The payType read from the result extra is grouped into two families, each with its own
        // cancel and failure report code. Any other type is not reported.
        if (payType == 2 || payType == 7 || payType == 9 || payType == 12) {
            AsyncReporter.reportSimple(isCancel ? 3 : 4);
        } else if (payType == 3 || payType == 8 || payType == 13 ||
                payType == 16 || payType == 20) {
            AsyncReporter.reportSimple(isCancel ? 7 : 8);
        }
    }
}
