package com.brivivia.sdk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.sdk.core.ui.fragment.ServerListFragment;
import sdk.user.UserManager;
import stub.ServerRule;
import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class ChooseSubAccountTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void loginWithSubAccountsChoosesOneThenReportsTheLogin() throws Exception {
        new LoginTest().clearSavedUsers();
        SdkServer.registerUser("hl_player", "secret123");
        SdkServer.addSubAccount("hl_player", "小号1");
        SdkServer.SubAccount second = SdkServer.addSubAccount("hl_player", "小号2");
        JsonObject server = new JsonObject();
        server.addProperty("servername", "双线1服");
        SdkServer.addTabItem(124, server);
        LoginTest.awaitFinish(LoginTest.passwordLogin("hl_player", "secret123"));
        assertEquals(0, LoginTest.loginBroadcasts());

        Intent choose = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChooseSubAccountActivity activity = Robolectric.buildActivity(ChooseSubAccountActivity.class, choose).setup().get();
        ServerListFragment servers = (ServerListFragment) activity.pagerAdapter.getItem(2);
        LoginTest.await(() -> servers.adapter != null && servers.adapter.getItemCount() == 1);
        assertEquals(2, activity.subAccountView.getChildCount());
        activity.subAccountView.getChildAt(1).performClick();

        assertEquals(second.altId, UserManager.subAccount.getAltId());
        assertEquals(1, LoginTest.loginBroadcasts());
        assertTrue(activity.isFinishing());
    }
}
