package app.request;

import com.brivivia.framework.utils.RSAUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 手机号注册（手机号+验证码+密码），成功后返回用户信息，与登录相同
 */
public class RegisterRequest extends LoginRequestBase {

    /**
     * 手机号注册
     *
     * @param phone    手机号
     * @param smsCode  验证码
     * @param password 密码
     * @return 该对象
     */
    public RegisterRequest requestRegister(String phone, String smsCode, String password) {
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", 105);
        map.put("phone", phone);
        map.put("smscode", RSAUtil.getRASEncrypt(smsCode));
        map.put("password", RSAUtil.getRASEncrypt(password));
        parseList.add(map);

        HashMap<String, Object> map1 = new HashMap<>();
        map1.put("cmd", 802);
        map1.put("username", phone);
        parseList.add(map1);

        HashMap<String, Object> map2 = new HashMap<>();
        map2.put("cmd", 208);
        parseList.add(map2);

        send(new LoginUrl(), parseList);
        return this;
    }
}
