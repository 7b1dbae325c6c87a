package app.request;

import app.list.base.NetRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 发送短信验证码
 */
public class SmsCodeRequest extends NetRequest {

    /**
     * 给手机号发送验证码
     *
     * @param phone 手机号
     * @return 该对象
     */
    public SmsCodeRequest requestSmsCode(String phone) {
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", 106);
        map.put("phone", phone);
        parseList.add(map);

        send(new LoginRequestBase.LoginUrl(), parseList);
        return this;
    }
}
