package app.request;

import app.api.ApiUrls;
import app.list.base.BaseRequest;
import app.list.base.NetRequest;
import app.net.model.FcmConfig;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 防沉迷在线时长管控配置 fcmstate、fcminterval、fcmtip、fcmtype
 */
public class FcmConfigRequest extends NetRequest {

    public static final int CMD = 503;

    public FcmConfig fcmConfig;

    @Override
    public boolean onSuccess(int cmd, String data, String message) {
        if (cmd == CMD) {
            fcmConfig = FcmConfig.parse(data);
            super.onSuccess(cmd, data, message);
        }
        return true;
    }

    public FcmConfigRequest requestFcmConfig(String userToken) {
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", CMD);
        map.put("token", userToken);
        parseList.add(map);
        send(new FcmConfigUrl(), parseList);
        return this;
    }

    public FcmConfig getFcmConfig() {
        return fcmConfig;
    }

    public static class FcmConfigUrl extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiUrls.baseUrl();
        }
    }
}
