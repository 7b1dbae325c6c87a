package app.request;

import app.api.ApiUrls;
import app.list.base.BaseRequest;
import app.list.base.NetRequest;
import com.brivivia.sdk.common.entity.RebateInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 返利详情：type 1 已申请（rebate 为申请时填写的区服、角色），0 未申请
 */
public class RebateDetailRequest extends NetRequest {

    public static final int CMD = 605;

    public int rebateType;
    public RebateInfo rebateInfo;

    @Override
    public boolean onSuccess(int cmd, String data, String message) {
        if (cmd == CMD) {
            try {
                JSONObject json = new JSONObject(data);
                rebateType = json.optInt("type");
                if (json.has("rebate")) {
                    rebateInfo = RebateInfo.fromJson(json.getString("rebate"));
                }
                super.onSuccess(cmd, data, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public RebateDetailRequest requestRebate(String orderId, String altId) {
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", CMD);
        map.put("orderid", orderId);
        map.put("altid", altId);
        parseList.add(map);
        send(new RebateDetailUrl(), parseList);
        return this;
    }

    public int getRebateType() {
        return rebateType;
    }

    public RebateInfo getRebateInfo() {
        return rebateInfo;
    }

    public static class RebateDetailUrl extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiUrls.baseUrl();
        }
    }
}
