/*
 * Pays through PayResponse.requestPay instead of an external app or SDK, so no PayOrder is passed
 * in. startPay posts background message 16 after 300 ms. The background handler builds the request
 * from UserManager and PayOrderLauncher, records the returned order number, and updates the user's
 * balances on success. It then posts 35 or 36, which handleUiMessage turns into QuickPayView
 * callbacks.
 */
package app.payment.presenter;

import app.core.AppContext;
import app.pay.config.PayOrderLauncher;
import sdk.user.UserManager;
import app.request.PayResponse;

import android.app.Activity;
import android.os.Message;

public class QuickPayPresenter extends BasePayPresenter<QuickPayPresenter.QuickPayView> {

    /**
     * Adds a failure callback that also carries the numeric error code from the response.
     */
    public interface QuickPayView extends BasePayPresenter.PayView {
        void onPayFailedWithCode(int errorCode, String errorMsg);
    }

    public QuickPayPresenter(QuickPayView view, Activity activity) {
        super(view, activity, null);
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
        sendEmptyUiMessage(32);
        int payType = PayOrderLauncher.getPayType();
        String userId = UserManager.getUserId();
        String userName = UserManager.getUserName();
        String token = UserManager.getToken();
        long openId = AppContext.getOpenId();
        int money = PayOrderLauncher.getPayInfo().getMoney();
        // Narrowed to int by the cast before it is sent.
        int coinOfMoney = (int) PayOrderLauncher.getPayInfo().getCoinOfMoney();
        // Unlike OrderPresenter, the order id always comes from the pay info and is never
        // generated here.
        String orderId = PayOrderLauncher.getPayInfo().getOrderId();
        String serverId = PayOrderLauncher.getPayInfo().getServerId();
        String serverName = PayOrderLauncher.getPayInfo().getServerName();
        String roleId = PayOrderLauncher.getPayInfo().getRoleId();
        String roleName = PayOrderLauncher.getPayInfo().getRoleName();
        String roleLevel = PayOrderLauncher.getPayInfo().getRoleLevel();
        String coupon = PayOrderLauncher.getPayInfo().getCoupon();
        String exInfo = PayOrderLauncher.getPayInfo().getExt();
        PayResponse response = new PayResponse().requestPay(payType, userName, token, openId, 1, money, coinOfMoney, orderId, serverId, roleId, roleName, coupon, exInfo, userId, serverName, roleLevel);
        sendEmptyUiMessage(34);
        // Recorded whether or not the request succeeded.
        PayOrderLauncher.setOrderNo(response.getOrderNo());
        if (response.isSuccess()) {
            // Keep the local user's balances in step with the server
            UserManager.getCurrentUser().setBlackCoin(response.getBalance());
            UserManager.getCurrentUser().setCoin(response.getCoinBalance());
            Message uiMsg = obtainUiMessage();
            // Success carries no payload, so the view only learns that payment went through.
            uiMsg.what = 35;
            uiMsg.sendToTarget();
            return;
        }
        Message uiMsg = obtainUiMessage();
        uiMsg.what = 36;
        uiMsg.obj = response.getMessage();
        uiMsg.arg1 = response.getCode();
        uiMsg.sendToTarget();
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        int what = msg.what;
        if (what == 32) {
            this.mView.showLoading();
        } else if (what == 34) {
            this.mView.hideLoading();
        } else if (what == 35) {
            this.mView.onPaySuccess();
        } else if (what == 36) {
            String msgLocal = "支付失败";
            Object obj = msg.obj;
            if (obj != null && (obj instanceof String)) {
                msgLocal = (String) obj;
            }
            // Failures go to onPayFailedWithCode with arg1 as the code. A missing or non-String
            // message falls back to the default failure text.
            this.mView.onPayFailedWithCode(msg.arg1, msgLocal);
        }
    }
}
