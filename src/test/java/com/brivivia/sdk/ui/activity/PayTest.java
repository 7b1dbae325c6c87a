package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.request.PasswordLoginRequest;
import app.ui.dialog.MessageDialog;
import com.brivivia.sdk.api.PayInfo;
import sdk.user.UserManager;
import stub.ServerRule;
import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void login() {
        SdkServer.registerUser("hl_player", "secret123");
        UserManager.setCurrentUser(new PasswordLoginRequest().requestPasswordLogin("hl_player", "secret123").getUserInfo());
    }

    private static PayActivity openCashier(int moneyFen) {
        PayInfo payInfo = new PayInfo();
        payInfo.money = moneyFen;
        payInfo.orderId = "cp-order-1";
        Intent intent = new Intent().putExtra("payinfo", payInfo);
        return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
    }

    @Test
    public void coinPayWithZeroBalanceOffersRechargeInsteadOfAnOrder() throws Exception {
        PayActivity pay = openCashier(600);
        ChargeTest.idleUntil(() -> pay.statusView.currentView == pay.scrollView);
        assertEquals("6元", pay.payAmountText.getText().toString());

        pay.coinLayout.performClick();
        assertTrue(pay.coinCheck.isChecked());
        pay.payButton.performClick();

        MessageDialog dialog = (MessageDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.messageText.getText().toString().contains("不足"));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertTrue(SdkServer.orders("hl_player").isEmpty());

        dialog.positiveButton.performClick();
        assertEquals(ChargeActivity.class.getName(),
                shadowOf(pay.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredLoginShowsTheLoadErrorAndRetryLoads() throws Exception {
        String token = SdkServer.user("hl_player").token;
        SdkServer.user("hl_player").token = "expired";
        PayActivity pay = openCashier(600);
        ChargeTest.idleUntil(() -> shadowOf(pay.statusView.currentView).getOnClickListener() != null);
        assertNotSame(pay.scrollView, pay.statusView.currentView);

        SdkServer.user("hl_player").token = token;
        pay.statusView.currentView.performClick();
        ChargeTest.idleUntil(() -> pay.statusView.currentView == pay.scrollView);
        assertSame(pay.scrollView, pay.statusView.currentView);
    }
}
