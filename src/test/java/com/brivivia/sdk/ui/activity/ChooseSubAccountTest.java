package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.request.PasswordLoginRequest;
import sdk.user.UserManager;
import stub.ServerRule;
import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class ChooseSubAccountTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void choosingASubAccountMakesItCurrentAndClosesThePage() {
        SdkServer.registerUser("hl_player", "secret123");
        SdkServer.addSubAccount("hl_player", "小号1");
        SdkServer.SubAccount second = SdkServer.addSubAccount("hl_player", "小号2");
        UserManager.setCurrentUser(new PasswordLoginRequest().requestPasswordLogin("hl_player", "secret123").getUserInfo());
        assertNull(UserManager.subAccount);

        ChooseSubAccountActivity activity = Robolectric.buildActivity(ChooseSubAccountActivity.class).setup().get();
        assertEquals(2, activity.subAccountView.getChildCount());
        activity.subAccountView.getChildAt(1).performClick();

        assertEquals(second.altId, UserManager.subAccount.getAltId());
        assertTrue(activity.isFinishing());
    }
}
