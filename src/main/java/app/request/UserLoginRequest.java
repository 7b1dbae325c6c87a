package app.request;

import com.brivivia.framework.utils.RSAUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 用账号和token登录（带设备标识和平台）
 */
public class UserLoginRequest extends LoginRequestBase {

    public UserLoginRequest requestLogin(String username, String token, String deviceId, String platform) {
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", 103);
        map.put("username", username);
        map.put("token", RSAUtil.getRASEncrypt(token));
        map.put("deviceid", deviceId);
        map.put("platform", platform);
        parseList.add(map);

        send(new LoginUrl(), parseList);
        return this;
    }
}
