package app.request;

import android.text.TextUtils;

import app.api.ApiUrls;
import app.list.base.BaseRequest;
import app.list.base.NetRequest;
import com.brivivia.sdk.common.entity.VipInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class VipRequest extends NetRequest {

    public VipInfo vipInfo;

    @Override
    public boolean onSuccess(int cmd, String data, String message) {
        // Parses the data only for command 803 with non-empty data. Otherwise success stays unset,
        // yet true is still returned.
        if (cmd == 803) {
            if (!TextUtils.isEmpty(data)) {
                VipInfo vipInfo = VipInfo.parse(data);
                setVipInfo(vipInfo);
                setSuccess(true);
                return true;
            }
        }

        return true;
    }

    public VipInfo getVipInfo() {
        return vipInfo;
    }

    /**
     * Command 803 is sent with no parameters.
     */
    public VipRequest requestVip() {
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        int cmd = 803;
        map.put("cmd", cmd);

        parseList.add(map);
        VipUrl url = new VipUrl();
        send(url, parseList);
        return this;
    }

    public void setVipInfo(VipInfo vipInfo) {
        this.vipInfo = vipInfo;
    }


    public static class VipUrl extends BaseRequest{

        @Override
        public String getBaseUrl() {
            return ApiUrls.baseUrl();
        }

    }

}
