/*
 * Creates a payment order off the UI side. startOrder posts background message 16 after 300 ms.
 * The background handler builds the order from the current user and the PayOrderLauncher pay info,
 * records its order number, and posts either 35 with the PayOrder or 36 with the message and code.
 * handleUiMessage forwards these to OrderView, with 32 and 34 toggling the loading view around the
 * request.
 */
package app.payment.presenter;

import app.request.PayOrder;

import app.pay.config.PayOrderLauncher;
import sdk.user.UserManager;
import app.core.AppContext;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;

import java.util.UUID;

public class OrderPresenter extends BaseWorkerPresenter<OrderPresenter.OrderView> {

    public interface OrderView {
        void hideLoading();

        void onOrderFailed(int errorCode, String errorMsg);

        void onOrderSuccess(PayOrder payOrder);

        void showLoading();
    }

    public OrderPresenter(OrderView view) {
        super(view);
    }

    public void startOrder() {
        sendEmptyBackgroundMessageDelayed(16, 300L);
    }

    /**
     * Reads every field from UserManager, AppContext and PayOrderLauncher at call time, so the pay
     * info must be set before startOrder runs.
     */
    public final PayOrder buildOrder() {
        String userId = UserManager.getUserId();
        String userName = UserManager.getUserName();
        long openId = AppContext.getOpenId();
        int payType = PayOrderLauncher.getPayType();
        int scene = PayOrderLauncher.getScene();
        int money = PayOrderLauncher.getPayInfo().getMoney();
        String coupon = PayOrderLauncher.getPayInfo().getCoupon();
        String payGoodsId = PayOrderLauncher.getPayInfo().getGoodsId();
        String altId = PayOrderLauncher.getPayInfo().getAltId();
        String altPkgName = PayOrderLauncher.getPayInfo().getAltAppId();
        // Scene 1 reuses the order id already in the pay info. Any other scene gets a fresh random
        // UUID, so repeated calls produce distinct ids.
        String orderId = scene == 1 ? PayOrderLauncher.getPayInfo().getOrderId() : UUID.randomUUID().toString();
        String serverId = PayOrderLauncher.getPayInfo().getServerId();
        String serverName = PayOrderLauncher.getPayInfo().getServerName();
        String roleId = PayOrderLauncher.getPayInfo().getRoleId();
        String roleName = PayOrderLauncher.getPayInfo().getRoleName();
        String roleLevel = PayOrderLauncher.getPayInfo().getRoleLevel();
        String exInfo = PayOrderLauncher.getPayInfo().getExt();
        return new PayOrder().requestOrder(userName, openId, payType, scene, money, orderId, serverId, roleId, roleName, coupon, payGoodsId, altId, altPkgName, exInfo, userId, serverName, roleLevel);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what != 16) {
            return;
        }
        sendEmptyUiMessage(32);
        PayOrder order = buildOrder();
        sendEmptyUiMessage(34);
        // Stored before the success check, so a failed order still leaves its number in
        // PayOrderLauncher.
        PayOrderLauncher.setOrderNo(order.getOrderNo());
        if (order.isSuccess()) {
            Message uiMsg = obtainUiMessage();
            uiMsg.what = 35;
            uiMsg.obj = order;
            uiMsg.sendToTarget();
            return;
        }
        Message uiMsg = obtainUiMessage();
        uiMsg.what = 36;
        // The message travels in obj and the numeric code in arg1, which handleUiMessage reads
        // back for onOrderFailed.
        uiMsg.obj = order.getMessage();
        uiMsg.arg1 = order.getCode();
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
            this.mView.onOrderSuccess((PayOrder) msg.obj);
        } else if (what == 36) {
            // A null or non-String payload falls back to the default failure text, and the code
            // from arg1 is still passed on.
            String msgLocal = "下单失败";
            Object obj = msg.obj;
            if (obj != null && (obj instanceof String)) {
                msgLocal = (String) obj;
            }
            this.mView.onOrderFailed(msg.arg1, msgLocal);
        }
    }
}
