package app.request;

import app.api.ApiUrls;
import app.list.base.BaseRequest;
import app.list.base.NetRequest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 返利类型选项
 */
public class RebateListRequest extends NetRequest {

    public static final int CMD = 604;

    public ArrayList<String> list = new ArrayList<>();

    @Override
    public boolean onSuccess(int cmd, String data, String message) {
        if (cmd == CMD) {
            try {
                JSONArray array = new JSONObject(data).getJSONArray("list");
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
                super.onSuccess(cmd, data, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public RebateListRequest requestRebates() {
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", CMD);
        parseList.add(map);
        send(new RebateListUrl(), parseList);
        return this;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public static class RebateListUrl extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiUrls.baseUrl();
        }
    }
}
