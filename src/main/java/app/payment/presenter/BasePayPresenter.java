/*
 * Shared base for the payment presenters. It holds the host activity and the order that each
 * subclass's startPay works from, plus the PayView callbacks they report through.
 */
package app.payment.presenter;

import app.request.PayOrder;

import android.app.Activity;

import com.brivivia.framework.base.BaseWorkerPresenter;

public abstract class BasePayPresenter<V> extends BaseWorkerPresenter<V> {
    public Activity activity;
    /**
     * Null for QuickPayPresenter, which reads its data from PayOrderLauncher instead.
     */
    public PayOrder payOrder;

    public abstract void startPay();

    public interface PayView {
        void hideLoading();

        void onPayCancel();

        void onPayFailed(String errorMsg);

        void onPayClosed();

        void onPaySuccess();

        void showLoading();
    }

    public BasePayPresenter(V view, Activity activity, PayOrder payOrder) {
        super(view);
        this.activity = activity;
        this.payOrder = payOrder;
    }
}
