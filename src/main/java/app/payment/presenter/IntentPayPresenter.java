/*
 * Pays by handing the order's pay data, parsed as a URI, to whatever app handles ACTION_VIEW. The
 * order number and extra info go along as extras, and that app's reply is read in
 * onActivityResult.
 */
package app.payment.presenter;

import app.request.PayOrder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

public class IntentPayPresenter extends BasePayPresenter<BasePayPresenter.PayView> {
    public IntentPayPresenter(BasePayPresenter.PayView view, Activity activity, PayOrder payOrder) {
        super(view, activity, payOrder);
    }

    @Override
    public void startPay() {
        this.mView.showLoading();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.payOrder.getPayData()));
        intent.putExtra("orderno", this.payOrder.getOrderNo());
        intent.putExtra("extrainfo", this.payOrder.getExtraInfo());
        // Uses request code 1, and the answer comes back through onActivityResult below.
        this.activity.startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an extras string "resultCode" equal to "success", in any letter case, counts as
        // paid. A missing intent, missing extras or any other value reports the not-paid failure.
        if (data == null) {
            this.mView.onPayFailed("未支付");
            return;
        }
        Bundle bundle = data.getExtras();
        String payResult = bundle != null ? bundle.getString("resultCode") : null;
        if (!TextUtils.isEmpty(payResult) && payResult.equalsIgnoreCase("success")) {
            this.mView.onPaySuccess();
        } else {
            this.mView.onPayFailed("未支付");
        }
    }
}
