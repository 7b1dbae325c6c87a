package app.request;

import app.api.ApiUrls;
import app.list.base.BaseRequest;
import app.list.base.NetRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 获取渠道的广告统计sdk参数
 */
public class ConfigRequest extends NetRequest {

    private String result;

    @Override
    public boolean onSuccess(int cmd, String data, String message) {
        if (cmd == 701) {
            result = data;
        }
        return super.onSuccess(cmd, data, message);
    }

    public ConfigRequest request(String channelId) {
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", 701);
        map.put("channelid", channelId);
        parseList.add(map);

        ConfigUrl url = new ConfigUrl();
        send(url, parseList);
        return this;
    }

    public String getResult() {
        return result;
    }

    public static class ConfigUrl extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiUrls.baseUrl();
        }
    }
}
