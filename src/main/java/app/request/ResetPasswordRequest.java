package app.request;

import app.list.base.NetRequest;

import com.brivivia.framework.utils.RSAUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 找回密码：手机号+验证码设置新密码
 */
public class ResetPasswordRequest extends NetRequest {

    /**
     * 重置密码
     *
     * @param phone    绑定的手机号
     * @param smsCode  验证码
     * @param password 新密码
     * @return 该对象
     */
    public ResetPasswordRequest requestResetPassword(String phone, String smsCode, String password) {
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", 107);
        map.put("phone", phone);
        map.put("smscode", RSAUtil.getRASEncrypt(smsCode));
        map.put("password", RSAUtil.getRASEncrypt(password));
        parseList.add(map);

        send(new LoginRequestBase.LoginUrl(), parseList);
        return this;
    }
}
