package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivivia.sdk.common.user.UserInfo;

import app.core.ConfigManager;
import app.pay.config.PayTypeConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.list.base.NetRequest;
import sdk.user.UserCache;
import stub.ServerRule;
import stub.server.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class LoginRequestTest {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void passwordLoginReturnsTheServersUserAndToken() {
        SdkServer.registerUser("hl_player", "secret123");
        SdkServer.setSdkConfig("{\"agreement\":\"<p>用户协议</p>\"}");
        SdkServer.setPayTypes(2);

        PasswordLoginRequest request = new PasswordLoginRequest().requestPasswordLogin("hl_player", "secret123");

        assertTrue(request.getMessage(), request.isSuccess());
        UserInfo user = request.getUserInfo();
        assertEquals("hl_player", user.getUserName());
        assertEquals(SdkServer.user("hl_player").token, user.getToken());
        assertTrue(PayTypeConfig.isPayTypeEnabled(2));
        assertEquals("<p>用户协议</p>", ConfigManager.getInstance().getAgreementHtml());

        PasswordLoginRequest wrong = new PasswordLoginRequest().requestPasswordLogin("hl_player", "nope");
        assertFalse(wrong.isSuccess());
    }

    @Test
    public void tokenTheServerDidNotIssueExpiresAndBlanksTheCachedToken() {
        UserInfo cached = new UserInfo();
        cached.setUserId("9001");
        cached.setUserName("hl_player");
        cached.setToken("forged-token");
        UserCache.saveUser(cached);
        SdkServer.registerUser("hl_player", "secret123");

        TokenLoginRequest request = new TokenLoginRequest().requestTokenLogin("hl_player", "forged-token", "9001");

        assertFalse(request.isSuccess());
        assertTrue(request.isLogoutDone());
        assertEquals("", UserCache.readUserById("9001").getToken());
    }

    @Test
    public void jsonObjectReplyIsAFailureWithItsMessage() {
        NetRequest request = new NetRequest();
        request.send(new LoginRequestBase.LoginUrl(), null);

        assertFalse(request.isSuccess());
        assertEquals("参数错误", request.getMessage());
    }
}
