package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.pay.config.PayOrderLauncher;
import app.payment.presenter.IpaynowPresenter;
import app.request.PasswordLoginRequest;
import app.request.VipRequest;
import app.ui.dialog.MessageDialog;
import app.ui.dialog.RechargeResultDialog;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.download.DownloadService;
import com.brivivia.sdk.common.entity.VipInfo;
import com.brivivia.sdk.common.pay.activity.PayOrderActivity;
import sdk.user.UserManager;
import stub.ServerRule;
import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void login() {
        SdkServer.setPayTypes(2, 3);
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

    private PayActivity pay;
    private ShadowActivity.IntentForResult started;

    private static void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** 开 6 元收银台，等收银台信息加载完 */
    private PayActivity cashier() throws InterruptedException {
        pay = openCashier(600);
        ChargeTest.idleUntil(() -> pay.statusView.currentView == pay.scrollView);
        return pay;
    }

    /** 收银台按支付（默认选中微信，手机装了微信），跑下单页直到它选好支付方式并拉起支付 */
    private PayOrderActivity payNow() throws InterruptedException {
        install("com.tencent.mm", 1);
        pay.payButton.performClick();
        started = shadowOf(pay).getNextStartedActivityForResult();
        PayOrderActivity order = Robolectric.buildActivity(PayOrderActivity.class, started.intent).setup().get();
        ChargeTest.idleUntil(() -> order.payPresenter != null);
        return order;
    }

    @Test
    public void coinPayWithZeroBalanceOffersRechargeInsteadOfAnOrder() throws Exception {
        SdkServer.setPayMode(1, "");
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

    @Test
    public void wechatPayStartsItsIntentAndSuccessEndsInTheResultDialog() throws Exception {
        cashier();
        PayOrderActivity order = payNow();
        ShadowActivity.IntentForResult wechat = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(SdkServer.orders("hl_player").get(0).orderNo, wechat.intent.getStringExtra("orderno"));

        shadowOf(order).receiveResult(wechat.intent, Activity.RESULT_OK, new Intent().putExtra("resultCode", "success"));
        assertTrue(order.isFinishing());
        shadowOf(pay).receiveResult(started.intent, shadowOf(order).getResultCode(), shadowOf(order).getResultIntent());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeResultDialog);
    }

    @Test
    public void pluginPayEndsInSuccessWhenThePluginsBroadcastArrives() throws Exception {
        install("com.hl.wxplugin", 3);
        SdkServer.setPayRoute(3, 16);
        SdkServer.setPlugin("com.hl.wxplugin", SdkServer.url() + "wxplugin.apk", 3);
        cashier();
        PayOrderActivity order = payNow();
        assertEquals("com.hl.wxplugin.PayActivity", shadowOf(order).getNextStartedActivity().getComponent().getClassName());

        order.sendBroadcast(new Intent("pay.weixin.plugin.payresult").putExtra("resultCode", 0));
        ChargeTest.idleUntil(order::isFinishing);
        assertEquals(1, shadowOf(order).getResultIntent().getIntExtra("pay_result", 0));
    }

    @Test
    @Config(instrumentedPackages = "app.device") // 单独的沙箱：StoragePaths 的静态目录与 FileProvider 的根目录取同一个应用
    public void pluginPayWithoutThePluginDownloadsIt() throws Exception {
        // 系统把下载服务交给应用启动时的绑定
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).getBoundServiceConnections().get(0).onServiceConnected(null,
                Robolectric.buildService(DownloadService.class).create().get().onBind(new Intent()));
        SdkServer.setPayRoute(3, 20);
        SdkServer.setPlugin("com.hl.wxplugin", SdkServer.url() + "wxplugin.apk", 3);
        cashier();
        PayOrderActivity order = payNow();
        ChargeTest.idleUntil(order::isFinishing);

        assertEquals(1, SdkServer.calls("/wxplugin.apk").size());
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
    }

    @Test
    public void wechatTheServerRoutesToIpaynowPaysThroughIpaynow() throws Exception {
        SdkServer.setPayRoute(3, 13);
        cashier();
        PayOrderActivity order = payNow();
        assertTrue(order.payPresenter instanceof IpaynowPresenter);
        assertEquals(13, SdkServer.orders("hl_player").get(0).payType);
    }

    @Test
    public void chosenCouponLowersTheServersRealMoney() throws Exception {
        SdkServer.addCoupon("hl_player", 100, 500);
        cashier().couponText.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(pay).getNextStartedActivityForResult();
        CouponChooseActivity choose = Robolectric.buildActivity(CouponChooseActivity.class, pick.intent).setup().get();
        ChargeTest.idleUntil(() -> choose.listLayout.getChildCount() > 0);
        choose.listLayout.getChildAt(0).performClick();
        shadowOf(pay).receiveResult(pick.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());

        payNow();
        assertEquals(500, PayOrderLauncher.getPayInfo().getRealMoney());
    }

    @Test
    public void vipRequestReturnsTheUsersVipData() {
        SdkServer.setVip("hl_player", "{\"viplisttitle\":\"开通VIP\",\"viplist\":[{\"price\":\"30\",\"vip_level\":1}]}");
        VipInfo vip = new VipRequest().requestVip().getVipInfo();
        assertEquals("开通VIP", vip.vipListTitle);
        assertEquals(1, vip.getVipOptionInfos().size());
    }
}
