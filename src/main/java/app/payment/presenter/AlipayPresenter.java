/*
 * Runs an Alipay payment as a three-step hand-off. startPay posts background message 16 after 300
 * ms. The background handler calls the SDK with the order's pay data and posts the result map to
 * the UI side. handleUiMessage then turns the result status into a PayView callback, while UI
 * messages 32 and 34 show and hide the loading view around the SDK call.
 */
package app.payment.presenter;

import app.sdk.core.common.payment.result.PayResult;
import app.request.PayOrder;

import android.app.Activity;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

public class AlipayPresenter extends BasePayPresenter<BasePayPresenter.PayView> {
    public AlipayPresenter(BasePayPresenter.PayView view, Activity activity, PayOrder payOrder) {
        super(view, activity, payOrder);
    }

    @Override
    public void startPay() {
        sendEmptyBackgroundMessageDelayed(16, 300L);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what != 16) {
            return;
        }
        // PayTask blocks until the payment finishes, so it runs off the UI thread
        String paystr = this.payOrder.getPayData();
        sendEmptyUiMessage(32);
        PayTask payTask = new PayTask(this.activity);
        Map<String, String> aliPayResultMap = payTask.payV2(paystr, true);
        sendEmptyUiMessage(34);
        // Sent after 34, so the loading view is already hidden when the result is reported.
        Message uiMsg = obtainUiMessage();
        uiMsg.what = 35;
        uiMsg.obj = aliPayResultMap;
        uiMsg.sendToTarget();
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        int what = msg.what;
        if (what != 35) {
            switch (what) {
                case 32:
                    this.mView.showLoading();
                    return;
                case 33:
                default:
                    return;
                case 34:
                    this.mView.hideLoading();
                    return;
                case 36:
                    String msgLocal = "支付失败";
                    Object obj = msg.obj;
                    if (obj != null && (obj instanceof String)) {
                        msgLocal = (String) obj;
                    }
                    this.mView.onPayFailed(msgLocal);
                    return;
            }
        }
        // Reached only for what 35. Any payload that is not a Map is reported as a generic
        // failure.
        Object obj = msg.obj;
        if (obj == null || !(obj instanceof Map)) {
            this.mView.onPayFailed("支付失败");
            return;
        }
        PayResult payResult = new PayResult((Map) obj);
        String resultStatus = payResult.getResultStatus();
        // Status 9000 reports success and 6001 reports cancellation. 8000 and 6002 fail with their
        // own texts, and every other status, including null, fails with the generic text.
        if ("9000".equals(resultStatus)) {
            this.mView.onPaySuccess();
        } else if ("6001".equals(resultStatus)) {
            this.mView.onPayCancel();
        } else if ("8000".equals(resultStatus)) {
            this.mView.onPayFailed("正在处理交易，请稍候");
        } else if ("6002".equals(resultStatus)) {
            this.mView.onPayFailed("网络连接错误");
        } else {
            this.mView.onPayFailed("支付失败");
        }
    }
}
