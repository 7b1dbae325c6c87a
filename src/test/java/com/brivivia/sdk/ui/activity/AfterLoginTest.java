package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import app.net.model.FcmConfig;
import app.presenter.PushPresenter;
import com.brivivia.sdk.common.user.UserInfo;
import stub.ServerRule;
import stub.server.SdkServer;

/** 登录之后：实名引导、防沉迷轮询 */
@RunWith(RobolectricTestRunner.class)
public class AfterLoginTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void clearSavedUsers() {
        new LoginTest().clearSavedUsers();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void registerWithForcedRealNameShowsTheGuideWithoutCancel() throws Exception {
        SdkServer.setSdkConfig("{\"controlinfo\":{\"realnameauth_reg\":2,\"realnameauth_regtips\":\"请先实名\"}}");
        LoginTest.register("13800000003", "pass456");

        assertEquals(1, LoginTest.loginBroadcasts());
        Intent guide = nextStarted();
        assertEquals(1, guide.getIntExtra("key_real_name_type", 0));
        IdentityGuideActivity activity = Robolectric.buildActivity(IdentityGuideActivity.class, guide).setup().get();
        assertEquals(View.GONE, activity.cancelButton.getVisibility());
        assertEquals("请先实名", activity.noticeText.getText().toString());
    }

    @Test
    public void loginOfAnUnverifiedUserWaitsForTheGuideAndCancelCompletesItOnce() throws Exception {
        SdkServer.setSdkConfig("{\"controlinfo\":{\"realnameauth_loginafter\":1}}");
        SdkServer.registerUser("hl_player", "secret123");
        LoginTest.awaitFinish(LoginTest.passwordLogin("hl_player", "secret123"));

        assertEquals(0, LoginTest.loginBroadcasts());
        Intent guide = nextStarted();
        assertEquals(2, guide.getIntExtra("key_real_name_type", 0));
        IdentityGuideActivity activity = Robolectric.buildActivity(IdentityGuideActivity.class, guide).setup().get();
        activity.cancelButton.performClick();

        Intent held = nextStarted();
        assertEquals("hl_player", held.<UserInfo>getParcelableExtra("INTENT_KEY_USERINFO").getUserName());
        LoginTest.awaitFinish(Robolectric.buildActivity(LoginActivity.class, held).setup().get());
        assertEquals(1, LoginTest.loginBroadcasts());
        assertNull(nextStarted());
    }

    @Test
    public void pollingOpensTheOnlineControlAfterSixtySeconds() throws Exception {
        PushPresenter.instance = null;
        SdkServer.registerUser("hl_player", "secret123").fcmType = 1;
        SdkServer.user("hl_player").fcmTip = "今日游戏时间已用完";
        LoginTest.awaitFinish(LoginTest.passwordLogin("hl_player", "secret123"));
        assertEquals(1, LoginTest.loginBroadcasts());
        assertNull(nextStarted());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        LoginTest.await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent control = nextStarted();
        assertEquals(OnlineControlActivity.class.getName(), control.getComponent().getClassName());
        assertEquals("今日游戏时间已用完", ((FcmConfig) control.getSerializableExtra("key_fcminfo")).getFcmTip());
    }
}
