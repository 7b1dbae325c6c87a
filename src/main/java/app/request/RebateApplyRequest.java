package app.request;

import app.api.ApiUrls;
import app.list.base.BaseRequest;
import app.list.base.BaseResponse;
import app.list.base.NetRequest;
import com.brivivia.sdk.common.entity.RebateRecordInfo;
import com.brivivia.sdk.common.entity.VipInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 申请返利（填写区服、角色）
 */
public class RebateApplyRequest extends NetRequest {

    public static final int CMD = 603;

    public VipInfo vipInfo;

    @Override
    public boolean onSuccess(int cmd, String data, String message) {
        if (cmd == CMD) {
            vipInfo = VipInfo.parse(data);
            super.onSuccess(cmd, data, message);
        }
        return true;
    }

    /**
     * @param rebateType 返利类型（RebateListRequest 的选项）
     * @param info       申请的订单及填写的区服、角色、说明
     * @param index      选中的返利档位
     */
    public BaseResponse apply(String rebateType, RebateRecordInfo info, int index) {
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", CMD);
        map.put("type", rebateType);
        map.put("index", index);
        map.put("orderid", info.id);
        map.put("servername", info.getServer());
        map.put("role", info.getRole());
        map.put("rolename", info.getRoleName());
        map.put("remark", info.getRemark());
        map.put("altid", info.getSubAccountInfo() != null ? info.getSubAccountInfo().getAltId() : "");
        parseList.add(map);
        send(new RebateApplyUrl(), parseList);
        return this;
    }

    public static class RebateApplyUrl extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiUrls.baseUrl();
        }
    }
}
