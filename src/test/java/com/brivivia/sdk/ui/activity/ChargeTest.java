package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.pay.config.PayTypeConfig;
import app.request.PasswordLoginRequest;
import com.brivivia.sdk.common.pay.activity.PayOrderActivity;
import com.brivivia.sdk.common.pay.entity.PayTypeInfo;
import sdk.user.UserManager;
import stub.ServerRule;
import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class ChargeTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void loginWithAlipayOpen() {
        SdkServer.registerUser("hl_player", "secret123");
        UserManager.setCurrentUser(new PasswordLoginRequest().requestPasswordLogin("hl_player", "secret123").getUserInfo());
        // 登录时下发的支付方式配置：只开通支付宝
        PayTypeConfig.setPayTypes(PayTypeInfo.parseList("[{\"paytype\":2,\"state\":1},{\"paytype\":3,\"state\":0}]"));
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** 在充值页选 30 元、支付宝，跑完下单页（PayOrderActivity），把它的结果交回充值页 */
    private static ChargeActivity chargeThirty() throws InterruptedException {
        ChargeActivity charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
        charge.amountLayout30.performClick();
        charge.payButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(charge).getNextStartedActivityForResult();
        assertEquals(PayOrderActivity.class.getName(), started.intent.getComponent().getClassName());
        PayOrderActivity order = Robolectric.buildActivity(PayOrderActivity.class, started.intent).setup().get();
        idleUntil(order::isFinishing);
        assertTrue(order.isFinishing());
        shadowOf(charge).receiveResult(started.intent, shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
        return charge;
    }

    @Test
    public void rechargeCreatesAnUnpaidOrderAndShowsTheCancelledPay() throws Exception {
        chargeThirty();

        List<SdkServer.Order> orders = SdkServer.orders("hl_player");
        assertEquals(1, orders.size());
        assertEquals(3000, orders.get(0).money);
        assertEquals(2, orders.get(0).payType);
        assertEquals(2, orders.get(0).scene);
        assertFalse(orders.get(0).paid);
        // 支付宝替身回复"用户取消"
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredLoginGetsNoOrderAndShowsTheServerMessage() throws Exception {
        SdkServer.user("hl_player").token = "expired";

        chargeThirty();

        assertTrue(SdkServer.orders("hl_player").isEmpty());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyListsTheUsersOrdersNewestFirst() throws Exception {
        SdkServer.addOrder("hl_player", 2, 2, 1000);
        SdkServer.settleOrder(SdkServer.addOrder("hl_player", 2, 2, 5000).orderNo);
        SdkServer.registerUser("someone_else", "x");
        SdkServer.addOrder("someone_else", 2, 2, 700);

        ChargeHistoryActivity history = Robolectric.buildActivity(ChargeHistoryActivity.class).setup().get();
        idleUntil(() -> history.adapter.getItemCount() > 0);

        assertEquals(2, history.adapter.getItemCount());
        history.recyclerView.measure(0, 0);
        history.recyclerView.layout(0, 0, 480, 1600);
        TextView tip = history.recyclerView.getChildAt(0).findViewById(
                history.getResources().getIdentifier("ppx_tv_tip", "id", history.getPackageName()));
        assertEquals("已到账", tip.getText().toString());
    }
}
