package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.request.PasswordLoginRequest;
import sdk.user.UserCache;
import sdk.user.UserManager;
import stub.ServerRule;
import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {

    @Rule
    public ServerRule server = new ServerRule();

    private static IdentityCollectNewActivity openLoggedIn() {
        SdkServer.registerUser("hl_player", "secret123");
        UserManager.setCurrentUser(new PasswordLoginRequest().requestPasswordLogin("hl_player", "secret123").getUserInfo());
        return Robolectric.buildActivity(IdentityCollectNewActivity.class).setup().get();
    }

    /** 填写并提交，等后台请求的结果回到UI线程（页面关闭或加载状态收起） */
    private static void submit(IdentityCollectNewActivity activity, String name, String idCard) throws InterruptedException {
        activity.nameInput.setText(name);
        activity.idInput.setText(idCard);
        activity.submitButton.performClick();
        long deadline = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && activity.loadingHelper.currentView != activity.scrollView
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void submitVerifiesTheUserOnTheServerAndLocally() throws Exception {
        IdentityCollectNewActivity activity = openLoggedIn();

        submit(activity, "张三", "11010519491231002X");

        assertTrue(activity.isFinishing());
        assertEquals("张三", SdkServer.user("hl_player").realName);
        assertEquals("11010519491231002X", SdkServer.user("hl_player").idCard);
        assertEquals(1, UserManager.getIsIdentityReg());
        assertEquals(1, UserCache.readUserById(UserManager.getUserId()).getIsIdentityReg());

        // 再次打开时只读显示已实名
        IdentityCollectNewActivity again = Robolectric.buildActivity(IdentityCollectNewActivity.class).setup().get();
        assertEquals("已实名认证", again.submitButton.getText().toString());
        assertEquals("11010519491231002X", again.idInput.getText().toString());
    }

    @Test
    public void wrongCheckDigitIsRejectedAndUserStaysUnverified() throws Exception {
        IdentityCollectNewActivity activity = openLoggedIn();

        submit(activity, "张三", "110105194912310021");

        assertFalse(activity.isFinishing());
        assertEquals("身份证号码格式错误", ShadowToast.getTextOfLatestToast());
        assertNull(SdkServer.user("hl_player").realName);
        assertEquals(0, UserManager.getIsIdentityReg());
    }
}
