package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivivia.sdk.common.core.SDKActions;
import com.brivivia.sdk.common.entity.OtherConfigInfo;
import com.brivivia.sdk.common.user.UserInfo;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import app.core.ConfigManager;
import app.device.PreferenceStore;
import app.pay.config.PayTypeConfig;
import app.recorder.RecorderManager;
import app.request.PasswordLoginRequest;
import app.stats.ChannelManager;
import app.stats.GdtStats;
import app.stats.StatsStartTest;
import sdk.impl.app.ui.fragment.AccountFragment;
import sdk.user.UserCache;
import sdk.user.UserManager;
import stub.ServerRule;
import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public ServerRule server = new ServerRule();

    /** 静态状态在同一沙箱的测试间保留：清掉上一个测试保存的账号和当前账号 */
    @Before
    public void clearSavedUsers() {
        List<UserInfo> saved = UserCache.readAllCachedUsers();
        if (saved != null) {
            for (UserInfo user : saved) {
                UserCache.deleteUser(user);
            }
        }
        PreferenceStore.getInstance().savePreferredKey("");
        PreferenceStore.getInstance().setAutoLoginBlocked(false);
        UserManager.currentUser = null;
    }

    /** 像桌面图标那样启动登录页 */
    static LoginActivity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(LoginActivity.class, main).setup().get();
    }

    /** 等后台请求的结果回到UI线程 */
    static void await(Callable<Boolean> done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    static void awaitFinish(final LoginActivity activity) throws Exception {
        await(activity::isFinishing);
    }

    static long loginBroadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> SDKActions.LOGIN_SUCCESS.equals(intent.getAction())).count();
    }

    private static boolean loginBroadcastSent() {
        return loginBroadcasts() > 0;
    }

    static LoginActivity passwordLogin(String username, String password) {
        LoginActivity activity = launch();
        assertTrue(activity.quickLoginFragment.isVisible());
        activity.quickLoginFragment.accountLoginButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.accountFragment.usernameInput.setText(username);
        activity.accountFragment.passwordInput.setText(password);
        activity.accountFragment.loginButton.performClick();
        return activity;
    }

    @Test
    public void passwordLoginMakesTheUserCurrentAndClosesTheLoginPage() throws Exception {
        SdkServer.registerUser("hl_player", "secret123");

        LoginActivity activity = passwordLogin("hl_player", "secret123");
        awaitFinish(activity);

        assertEquals(SdkServer.user("hl_player").token, UserManager.getCurrentUser().getToken());
        assertTrue(loginBroadcastSent());
        assertEquals("hl_player", UserCache.findSavedUser().getUserName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnTheAccountPage() throws Exception {
        SdkServer.registerUser("hl_player", "secret123");

        LoginActivity activity = passwordLogin("hl_player", "nope");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.accountFragment.isVisible());
        assertFalse(activity.isFinishing());
        assertFalse(UserManager.isLoggedIn());
    }

    @Test
    public void smsLoginWithTheCodeTheServerSent() throws Exception {
        final LoginActivity activity = launch();
        activity.quickLoginFragment.phoneLoginButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.phoneLoginFragment.phoneInput.setText("13800000001");
        activity.phoneLoginFragment.getCodeButton.performClick();
        await(() -> SdkServer.smsCode("13800000001") != null);

        activity.phoneLoginFragment.codeInput.setText(SdkServer.smsCode("13800000001"));
        activity.phoneLoginFragment.loginButton.performClick();
        awaitFinish(activity);

        assertEquals("13800000001", UserManager.getCurrentUser().getUserName());
        assertTrue(loginBroadcastSent());
    }

    static LoginActivity register(String phone, String password) throws Exception {
        final LoginActivity activity = launch();
        activity.quickLoginFragment.registerButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.registerFragment.phoneInput.setText(phone);
        activity.registerFragment.getCodeButton.performClick();
        await(() -> SdkServer.smsCode(phone) != null);

        activity.registerFragment.codeInput.setText(SdkServer.smsCode(phone));
        activity.registerFragment.passwordInput.setText(password);
        activity.registerFragment.registerButton.performClick();
        awaitFinish(activity);
        return activity;
    }

    @Test
    public void registerCreatesTheAccountAndLogsIn() throws Exception {
        PayTypeConfig.setPayTypes(null);
        SdkServer.setPayTypes(2);
        // 设备渠道 10000 的广告统计走 GDT（渠道变化时从替身服务器重新加载）
        JsonObject gdt = new JsonObject();
        gdt.addProperty("userActionSetID", "1110001");
        gdt.addProperty("appSecretKey", "gdt_secret");
        SdkServer.setAdConfig("10000", "gdt", gdt);
        ChannelManager.configCache.clear();
        GdtStats.init(RuntimeEnvironment.getApplication(), "1110001", "gdt_secret");
        register("13800000002", "pass456");

        assertEquals("pass456", SdkServer.user("13800000002").password);
        StatsStartTest.waitFor(() -> {
            RecorderManager.getInstance().reportActions();
            return SdkServer.calls("/gdt/report").stream().anyMatch(c -> c.params.get("json").contains("\"actionType\":\"REGISTER\""));
        });
        assertEquals(SdkServer.user("13800000002").userId, UserManager.getCurrentUser().getUserId());
        assertTrue(loginBroadcastSent());
        // 注册和登录一样带回支付方式，随后的收银台才有支付方式可选
        assertTrue(PayTypeConfig.isPayTypeEnabled(2));
    }

    @Test
    public void agreementShowsTheSdkConfigBeforeAnyLogin() throws Exception {
        SdkServer.setSdkConfig("{\"agreement\":\"<p>幻灵用户协议</p>\"}");
        LoginActivity activity = launch();
        await(() -> "<p>幻灵用户协议</p>".equals(ConfigManager.getInstance().getAgreementHtml()));

        activity.quickLoginFragment.registerButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.registerFragment.licenceButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.agreementFragment.isVisible());
        assertEquals("幻灵用户协议", activity.agreementFragment.content.getText().toString().trim());
        assertFalse(UserManager.isLoggedIn());
    }

    @Test
    public void accountDropDownListsTheSavedAccountsAndDeletesOne() throws Exception {
        for (String name : new String[]{"hl_one", "hl_two"}) {
            UserInfo saved = new UserInfo();
            saved.setUserId(name);
            saved.setUserName(name);
            UserCache.saveUser(saved);
        }
        LoginActivity activity = launch();
        AccountFragment account = activity.accountFragment;
        await(account::isVisible);
        String shown = account.usernameInput.getText().toString();

        account.expandButton.performClick();
        ViewGroup rows = (ViewGroup) account.accountPopup.getContentView();
        assertEquals(2, rows.getChildCount());
        ViewGroup row = (ViewGroup) rows.getChildAt(0);
        if (!shown.equals(((TextView) row.getChildAt(0)).getText().toString())) {
            row = (ViewGroup) rows.getChildAt(1);
        }
        // 删除输入框中的账号：从本机删除，输入框不再是它
        row.getChildAt(1).performClick();
        await(() -> UserCache.readAllCachedUsers().size() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getChildCount());
        assertFalse(shown.equals(account.usernameInput.getText().toString()));

        // 选中剩下的账号：填入输入框
        String other = UserCache.readAllCachedUsers().get(0).getUserName();
        ((ViewGroup) rows.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(other, account.usernameInput.getText().toString());
        assertFalse(account.accountPopup.isShowing());
    }

    @Test
    public void afterALogoutTheQuickPageShowsAndPickingTheAccountLogsIn() throws Exception {
        SdkServer.registerUser("hl_player", "secret123");
        UserManager.setCurrentUser(new PasswordLoginRequest().requestPasswordLogin("hl_player", "secret123").getUserInfo());
        UserManager.logout();

        LoginActivity activity = launch();
        await(() -> activity.quickLoginFragment.accountList.getChildCount() == 1);
        assertTrue(activity.quickLoginFragment.isVisible());
        assertFalse(activity.isFinishing());

        ((ViewGroup) activity.quickLoginFragment.accountList.getChildAt(0)).getChildAt(0).performClick();
        awaitFinish(activity);
        assertEquals("hl_player", UserManager.getCurrentUser().getUserName());
        assertFalse(PreferenceStore.getInstance().isAutoLoginBlocked());
    }

    @Test
    public void savedUserIsLoggedInWithItsTokenAtStart() throws Exception {
        SdkServer.registerUser("hl_player", "secret123");
        UserCache.saveUser(new PasswordLoginRequest().requestPasswordLogin("hl_player", "secret123").getUserInfo());

        LoginActivity activity = launch();
        awaitFinish(activity);

        assertEquals("hl_player", UserManager.getCurrentUser().getUserName());
        assertTrue(loginBroadcastSent());
        assertTrue(SdkServer.calls("/").stream().anyMatch(c -> c.params.get("params").contains("\"cmd\":103")));
    }

    @Test
    public void expiredTokenFallsBackToTheAccountPage() throws Exception {
        UserInfo saved = new UserInfo();
        saved.setUserId("9001");
        saved.setUserName("hl_player");
        saved.setToken("forged-token");
        UserCache.saveUser(saved);

        final LoginActivity activity = launch();
        await(() -> activity.accountFragment.isVisible());

        assertEquals("hl_player", activity.accountFragment.usernameInput.getText().toString());
        assertEquals("", UserCache.readUserById("9001").getToken());
        assertFalse(UserManager.isLoggedIn());
    }

    private static <T extends Parcelable> T throughParcel(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    /** 账号（登录页的 INTENT_KEY_USERINFO）和 SDK 配置经 Parcel 传递后字段不丢 */
    @Test
    public void userAndConfigKeepTheirFieldsThroughAParcel() {
        UserInfo user = throughParcel(UserInfo.fromJson("{\"username\":\"hl_player\",\"young_mod\":1,"
                + "\"medallist\":[{\"level\":2,\"smallicon\":\"http://127.0.0.1/medal_s.png\"}]}"), UserInfo.CREATOR);
        assertEquals(1, user.getYoungModState());
        assertEquals("http://127.0.0.1/medal_s.png", user.medalList.get(0).smallIcon);

        OtherConfigInfo config = throughParcel(OtherConfigInfo.fromJson("{\"pushaddata\":1,\"allow_blackcoin_coupon\":1}"), OtherConfigInfo.CREATOR);
        assertEquals(1, config.getPushAdData());
        assertEquals(1, config.getAllowBlackcoinCoupon());
    }

    /** 转屏重建后仍只显示一页 */
    @Test
    public void recreatedLoginScreenShowsOnePage() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, main).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(Fragment::isVisible).count());
    }
}
