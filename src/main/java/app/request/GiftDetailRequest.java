package app.request;

import app.api.ApiUrls;
import app.list.base.BaseRequest;
import app.list.base.NetRequest;
import com.brivivia.sdk.common.entity.GiftInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 礼包详情
 */
public class GiftDetailRequest extends NetRequest {

    public static final int CMD = 602;

    public GiftInfo giftInfo;

    @Override
    public boolean onSuccess(int cmd, String data, String message) {
        if (cmd == CMD) {
            giftInfo = GiftInfo.fromJson(data);
            super.onSuccess(cmd, data, message);
        }
        return true;
    }

    public GiftDetailRequest requestGift(String giftId) {
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", CMD);
        map.put("giftid", giftId);
        parseList.add(map);
        send(new GiftDetailUrl(), parseList);
        return this;
    }

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public static class GiftDetailUrl extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiUrls.baseUrl();
        }
    }
}
