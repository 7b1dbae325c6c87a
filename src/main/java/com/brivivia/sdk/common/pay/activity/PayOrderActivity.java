/*
 * Runs one payment on a transparent, title-less screen and returns the outcome to the caller
 * through setResult. onCreate picks the path from PayOrderLauncher's pay type: 99999 and 99998 go
 * straight to QuickPayPresenter, and any other value asks OrderPresenter to create an order.
 * onOrderSuccess then picks a payment presenter from the pay type the server returns. The success,
 * failure, cancel and close callbacks end in finishWithResult, which sends statistics and
 * finishes. PayOrderLauncher is the shared state: it carries the pay info, order number and pay
 * type, and this class overwrites the pay type and real money.
 */
package com.brivivia.sdk.common.pay.activity;

import app.payment.presenter.AlipayPresenter;
import app.payment.presenter.OrderPresenter;
import app.payment.presenter.BasePayPresenter;
import app.payment.presenter.QuickPayPresenter;
import app.payment.presenter.IntentPayPresenter;
import app.payment.presenter.IpaynowPresenter;
import app.pay.config.PayOrderLauncher;
import app.device.SdkUtils;
import app.stats.EventReporter;
import app.net.model.FcmConfig;
import app.request.PayOrder;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.brivivia.framework.base.BaseActivity;
import com.brivivia.sdk.common.pay.presenter.WeiXinPluginPresenter;
import com.brivivia.sdk.ui.activity.OnlineControlActivity;

/**
 * 支付界面
 *
 */
public class PayOrderActivity extends BaseActivity implements OrderPresenter.OrderView, QuickPayPresenter.QuickPayView {
    public ProgressDialog progressDialog;
    public OrderPresenter orderPresenter;
    public QuickPayPresenter specialPresenter;

    /**
     * 当前支付方式
     */
    public BasePayPresenter payPresenter;
    /**
     * 上次按返回键的时间
     */
    public long lastBackPressTime = 0L;
    /**
     * 是否激活的
     */
    public static boolean isActive = false;

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature and fullscreen flag are set before super.onCreate because
        // requestWindowFeature must be called before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setFinishOnTouchOutside(false);
        initProgressDialog();
        orderPresenter = new OrderPresenter(this);
        specialPresenter = new QuickPayPresenter(this, this);
        // Only these two values skip order creation; any other value, including 0, goes through
        // OrderPresenter.
        if (PayOrderLauncher.getPayType() == 99999
                || PayOrderLauncher.getPayType() == 99998) {
            specialPresenter.startPay();//特殊支付处理
        } else {
            orderPresenter.startOrder();//通用支付参建订单
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isActive = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // 不再持有已关闭的支付界面
        if (WeiXinPluginPresenter.sInstance == payPresenter) {
            // The comparison is by reference, so a static instance set by some other presenter is
            // left in place.
            WeiXinPluginPresenter.sInstance = null;
        }
    }

    /**
     * The dialog is not cancelable, so back presses while it shows are handled only by the key
     * listener below.
     */
    public final void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍候...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Back needs two presses within 1000 ms, and the first press, even against the
                    // initial 0, only records the time. For example, presses at t and t+600 finish
                    // with result 2, while a second press at t+1500 just restarts the window.
                    if (System.currentTimeMillis() - lastBackPressTime > 1000) {
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        finishWithResult(2,
                                "支付已取消（如果已调出支付界面，请不要支付以免出现掉单的情况~）");
                    }
                    // Returning true consumes every back key-down so the dialog stays up; other
                    // keys and key-ups fall through.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void showLoading() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 支付失败
     */
    @Override
    public void onPayFailed(String errorMsg) {
        finishWithResult(2, errorMsg);
    }

    /**
     * 支付取消
     */
    @Override
    public void onPayCancel() {
        finishWithResult(3, "支付取消");
    }

    @Override
    public void onPaySuccess() {
        finishWithResult(1, "支付成功");
    }

    @Override
    public void onPayClosed() {
        finishWithResult(4, null);
    }

    /**
     * 参建订单错误
     */
    @Override
    public void onOrderFailed(int errorCode, String errorMsg) {
        // Codes 200017 to 200019 open OnlineControlActivity with an FcmConfig instead of failing;
        // any other code finishes with result 2 and the server message.
        if (errorCode != 200017 && errorCode != 200018
                && errorCode != 200019) {
            finishWithResult(2, errorMsg);
            return;
        }
        FcmConfig fcmConfig = new FcmConfig();
        fcmConfig.setFcmState(1);
        fcmConfig.setFcmTip(errorMsg);
        // The mapping is 200019 to type 1, 200018 to type 2 and 200017 to type 3. For example,
        // 200018 fails the ternary's 200019 test and sets 2.
        if (errorCode == 200018 || errorCode == 200019) {
            fcmConfig.setFcmType(errorCode == 200019 ? 1 : 2);
        } else if (errorCode == 200017) {
            fcmConfig.setFcmType(3);
        }
        Intent intent = new Intent(this, OnlineControlActivity.class);
        intent.putExtra("key_fcminfo", fcmConfig);
        startActivity(intent);
        finishWithResult(4, null);
    }

    @Override
    public void onOrderSuccess(PayOrder payOrderResponse) {
        //设置实付金额
        PayOrderLauncher.getPayInfo().setRealMoney(payOrderResponse.getRealMoney());
        //上报统计
        EventReporter.reportOrderCreate(true, PayOrderLauncher.getPayInfo().getRealMoney());

        // The real money is stored first because the order statistic above and finishWithResult
        // both read it from PayOrderLauncher. A result code of 1 finishes as a success with the
        // server message and starts no payment presenter.
        if (1 == payOrderResponse.getResultCode()) {
            finishWithResult(1, payOrderResponse.getMessage());
            return;
        }
        //获取不同的支付插件
        int payType = payOrderResponse.getPayType();
        // Storing the server's pay type makes finishWithResult report and return this type rather
        // than the one the order began with.
        PayOrderLauncher.setPayType(payType);
        if (payType == 2) {
            payPresenter = new AlipayPresenter(this, this, payOrderResponse);
        } else if (payType == 7 || payType == 3) {
            payPresenter = new IntentPayPresenter(this, this, payOrderResponse);
        } else if (payType == 13 || payType == 12) {
            payPresenter = new IpaynowPresenter(this, this, payOrderResponse);
        } else if (payType == 20 || payType == 16) {
            payPresenter = new WeiXinPluginPresenter(this, this, payOrderResponse);
        }
        // An unrecognized pay type leaves payPresenter null and ends with result 2.
        if (payPresenter != null) {
            if (!SdkUtils.isFromApp() && EventReporter.isBoxMode) {
                //支付盒盒模式暂停2.5s
                showLoading();
                // The Runnable reads payPresenter when it runs, 2500 ms later, and the loading
                // dialog shows in the meantime.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        payPresenter.startPay();
                    }
                }, 2500);
            } else {
                payPresenter.startPay();//调用支付
            }
        } else {
            finishWithResult(2, "支付失败(unknow paytype)");
        }
    }

    /**
     * 特殊支付错误
     */
    @Override
    public void onPayFailedWithCode(int errorCode, String errorMsg) {
        // onOrderFailed calls finish, which does not stop this method, so the order-failure
        // statistic below is still sent, using the requested money rather than the real money.
        onOrderFailed(errorCode, errorMsg);
        //上报统计
        EventReporter.reportOrderCreate(false, PayOrderLauncher.getPayInfo().getMoney());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the current payment presenter; any that arrive before
        // onOrderSuccess picks one are dropped.
        if (payPresenter != null) {
            payPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 关闭时返回结果
     */
    public void finishWithResult(int payResult, String payMsg) {
        //上报统计
        int realMoney = PayOrderLauncher.getPayInfo().getRealMoney();
        // Only results 1 and 2 produce a pay-result statistic; 3 and 4 return without one.
        if (payResult == 1) {
            EventReporter.reportPayResult(PayOrderLauncher.getPayType(), true, realMoney);
        } else if (payResult == 2) {
            EventReporter.reportPayResult(PayOrderLauncher.getPayType(), false, realMoney);
        }

        // A null or empty message becomes unknown msg, so pay_msg is never empty.
        if (TextUtils.isEmpty(payMsg)) {
            payMsg = "unknown msg";
        }
        Intent intent = new Intent();
        intent.putExtra("pay_result", payResult);
        intent.putExtra("pay_msg", payMsg);
        intent.putExtra("pay_outorderid", PayOrderLauncher.getOrderNo());
        intent.putExtra("pay_type", PayOrderLauncher.getPayType());
        // RESULT_OK is sent for every outcome, so callers must read pay_result to learn what
        // happened: 1 from onPaySuccess, 3 from onPayCancel, 4 from onPayClosed and 2 for
        // failures.
        setResult(RESULT_OK, intent);
        finish();
    }

}
