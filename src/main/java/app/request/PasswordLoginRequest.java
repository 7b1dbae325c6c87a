package app.request;

import com.brivivia.framework.utils.RSAUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 密码登录
 */
public class PasswordLoginRequest extends LoginRequestBase {

    /**
     * 密码登录
     *
     * @param username 用户名
     * @param password 密码
     * @return 该对象
     */
    public PasswordLoginRequest requestPasswordLogin(String username, String password) {
        // One call sends three commands in this order. First, 102 with the username and the
        // RSA-encrypted password. Then 802 with the same username, and last 208 with no
        // parameters.
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        int cmd = 102;
        map.put("cmd", cmd);
        map.put("username", username);
        map.put("password", RSAUtil.getRASEncrypt(password));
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

}
