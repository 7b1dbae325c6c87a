package app.request;

import android.text.TextUtils;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.user.UserInfo;
import sdk.user.UserCache;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: token登录
 */
public class TokenLoginRequest extends LoginRequestBase {

    public String username;
    public String userKey;

    public boolean logoutDone;

    /**
     * toke登录
     *
     * @param username 用户名
     * @param token    token
     * @return 该对象
     */
    public TokenLoginRequest requestTokenLogin(String username, String token, String userKey) {
        // username and userKey are kept because onSpecialError uses them to find the cached user.
        this.username = username;
        this.userKey = userKey;

        // Same three-command batch as the other logins, with command 103 carrying the
        // RSA-encrypted token.
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        int cmd = 103;
        map.put("cmd", cmd);
        map.put("username", username);
        map.put("token", RSAUtil.getRASEncrypt(token));
        parseList.add(map);

        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("cmd", 802);
        map1.put("username", username);
        parseList.add(map1);

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("cmd", 208);
        parseList.add(map2);

        LoginUrl url = new LoginUrl();
        send(url, parseList);
        return this;
    }

    public boolean isLogoutDone() {
        return logoutDone;
    }

    /**
     * Marks logoutDone and clears the cached token. The cached user is looked up by userKey, or
     * falls back to the saved user when the key is empty. Only a user whose name matches this
     * request is changed, and it is saved again with an empty token.
     */
    @Override
    public void onSpecialError(int cmd, String message) {
        setMessage(message);
        logoutDone = true;
        UserInfo logoutUserInfo;
        if (!TextUtils.isEmpty(userKey)) {
            logoutUserInfo = UserCache.readUserById(userKey);
        } else {
            logoutUserInfo = UserCache.findSavedUser();
        }
        if (logoutUserInfo != null && username != null) {
            if (username.equals(logoutUserInfo.getUserName())) {
                logoutUserInfo.setToken("");
                UserCache.saveUser(logoutUserInfo);
            }
        }
    }
}
