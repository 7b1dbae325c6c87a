package app.request;

import app.api.ApiUrls;
import app.list.base.BaseRequest;
import app.list.base.NetRequest;
import com.brivivia.sdk.common.entity.RedPointInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @description: 各模块红点 modid、state、version
 */
public class RedPointRequest extends NetRequest {

    public static final int CMD = 504;

    public List<RedPointInfo> list;

    @Override
    public boolean onSuccess(int cmd, String data, String message) {
        if (cmd == CMD) {
            try {
                list = RedPointInfo.parseList(new JSONObject(data).optString("list"));
                super.onSuccess(cmd, data, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public RedPointRequest requestRedPoints(String token, String userId, String channelId, String deviceId) {
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", CMD);
        map.put("token", token);
        map.put("userid", userId);
        map.put("channelid", channelId);
        map.put("deviceid", deviceId);
        parseList.add(map);
        send(new RedPointUrl(), parseList);
        return this;
    }

    public List<RedPointInfo> getList() {
        return list;
    }

    public static class RedPointUrl extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiUrls.baseUrl();
        }
    }
}
