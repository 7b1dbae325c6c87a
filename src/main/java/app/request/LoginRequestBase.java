package app.request;

import app.api.ApiUrls;
import app.core.ConfigManager;
import app.list.base.BaseRequest;
import app.list.base.NetRequest;
import app.pay.config.PayTypeConfig;

import com.brivivia.sdk.common.pay.entity.PayTypeInfo;
import com.brivivia.sdk.common.user.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 登录请求基类，解析登录返回的用户信息（101短信/102密码/103token/105注册），并接受随登录一起请求的802（SDK 配置）、208（支付方式配置）
 */
public class LoginRequestBase extends NetRequest {

    private UserInfo userInfo;

    @Override
    public boolean onSuccess(int cmd, String data, String message) {
        if (cmd == 101 || cmd == 102 || cmd == 103 || cmd == 105) {
            userInfo = UserInfo.fromJson(data);
            super.onSuccess(cmd, data, message);
        } else if (cmd == 802) {
            // 登录时下发的 SDK 配置
            try {
                ConfigManager.getInstance().updateConfig(new JSONObject(data));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (cmd == 208) {
            // 登录时下发的支付方式配置
            PayTypeConfig.setPayTypes(PayTypeInfo.parseList(data));
        }
        return true;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public static class LoginUrl extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiUrls.baseUrl();
        }
    }
}
