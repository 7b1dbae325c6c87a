package app.request;

import app.api.ApiUrls;
import app.list.base.BaseRequest;
import app.list.base.NetRequest;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 简单事件上报（崩溃日志、支付取消/失败等），type 见 AsyncReporter
 */
public class EventRequest extends NetRequest {

    public static final int CMD = 703;

    /**
     * 同步上报一条事件
     *
     * @param type   事件类型：2 崩溃，3/4 支付宝类取消/失败，7/8 微信类取消/失败
     * @param sdk    sdk 标识
     * @param params 附加内容（崩溃日志等）
     */
    public EventRequest send(int type, String sdk, String params) {
        ArrayList<HashMap<String, Object>> parseList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", CMD);
        map.put("type", type);
        map.put("sdk", sdk);
        map.put("params", params);
        parseList.add(map);
        send(new EventUrl(), parseList);
        return this;
    }

    public static class EventUrl extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiUrls.baseUrl();
        }
    }
}
