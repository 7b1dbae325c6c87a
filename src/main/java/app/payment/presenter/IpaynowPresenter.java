/*
 * Pays through the Ipaynow plugin. The constructor initializes the plugin with the activity, so it
 * is ready before startPay. startPay registers this presenter as the result receiver and starts
 * payment with the order's pay data. onIpaynowTransResult then maps the plugin's response code
 * onto PayView callbacks.
 */
package app.payment.presenter;

import app.request.PayOrder;

import android.app.Activity;

import com.ipaynow.plugin.api.IpaynowPlugin;
import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPresenter extends BasePayPresenter<BasePayPresenter.PayView> implements ReceivePayResult {
    public IpaynowPresenter(BasePayPresenter.PayView view, Activity activity, PayOrder payOrder) {
        super(view, activity, payOrder);
        IpaynowPlugin.getInstance().init(activity);
    }

    @Override
    public void startPay() {
        String payData = this.payOrder.getPayData();
        // The receiver is set before pay, so the plugin's result reaches onIpaynowTransResult on
        // this presenter.
        IpaynowPlugin.getInstance().setCallResultReceiver(this).pay(payData);
    }

    @Override
    public void onIpaynowTransResult(ResponseParams params) {
        if (params != null) {
            String respCode = params.respCode;
            String errorCode = params.errorCode;
            String respMsg = params.respMsg;
            if ("00".equals(respCode)) {
                this.mView.onPaySuccess();
            } else if ("02".equals(respCode)) {
                this.mView.onPayCancel();
            } else {
                StringBuilder sb = new StringBuilder();
                if ("01".equals(respCode)) {
                    sb.append("交易状态:失败");
                    sb.append("\n");
                    sb.append("错误码:");
                    sb.append(errorCode);
                    sb.append("原因:");
                    sb.append(respMsg);
                } else if ("03".equals(respCode)) {
                    sb.append("交易状态:未知");
                    sb.append("\n");
                    sb.append("原因:");
                    sb.append(respMsg);
                } else {
                    sb.append("支付失败");
                }
                this.mView.onPayFailed(sb.toString());
            }
        } else {
            this.mView.onPayFailed("未支付");
        }
    }
}
