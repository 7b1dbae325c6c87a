package app.request;

import com.brivivia.framework.utils.RSAUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 短信登录
 */
public class SmsLoginRequest extends LoginRequestBase {

    /**
     * 短信登录
     *
     * @param phone   手机号
     * @param smsCode 验证码
     * @return 该对象
     */
    public SmsLoginRequest requestSmsLogin(String phone, String smsCode) {

        // Same three-command batch as the password login. Here 101 carries the phone and the
        // RSA-encrypted code, and 802 uses the phone as the username.
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        int cmd = 101;
        map.put("cmd", cmd);
        map.put("phone", phone);
        map.put("smscode", RSAUtil.getRASEncrypt(smsCode));
        parseList.add(map);

        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("cmd", 802);
        map1.put("username", phone);
        parseList.add(map1);

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("cmd", 208);
        parseList.add(map2);

        LoginUrl url = new LoginUrl();
        send(url, parseList);
        return this;
    }

}
