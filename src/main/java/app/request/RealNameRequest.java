package app.request;

import app.api.ApiUrls;
import app.list.base.BaseRequest;
import app.list.base.NetRequest;

import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.sdk.common.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 提交实名认证（姓名+身份证），返回实名信息 isreg、name、idcard
 */
public class RealNameRequest extends NetRequest {

    public UserInfo realNameInfo;

    @Override
    public boolean onSuccess(int cmd, String data, String message) {
        if (cmd == 104) {
            realNameInfo = UserInfo.fromJson(data);
            super.onSuccess(cmd, data, message);
        }
        return true;
    }

    /**
     * 提交实名认证
     *
     * @param username 用户名
     * @param token    token
     * @param realName 真实姓名
     * @param idCard   身份证号码
     * @return 该对象
     */
    public RealNameRequest requestRealName(String username, String token, String realName, String idCard) {
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        int cmd = 104;
        map.put("cmd", cmd);
        map.put("username", username);
        map.put("token", RSAUtil.getRASEncrypt(token));
        map.put("name", realName);
        map.put("idcard", idCard);
        parseList.add(map);

        RealNameUrl url = new RealNameUrl();
        send(url, parseList);
        return this;
    }

    public UserInfo getRealNameInfo() {
        return realNameInfo;
    }

    public static class RealNameUrl extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiUrls.baseUrl();
        }
    }
}
