package app.request;

import app.api.ApiUrls;
import app.list.base.BaseRequest;
import app.list.base.NetRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 按订单号查询支付结果
 */
public class PayResultRequest extends NetRequest {

    public static final int CMD = 305;

    /** 订单是否已支付 */
    public boolean paid;
    /** 支付后的GO币余额 */
    public float coin;
    /** 支付后的黑币余额 */
    public float blackCoin;

    @Override
    public boolean onSuccess(int cmd, String data, String message) {
        if (cmd == CMD) {
            try {
                JSONObject json = new JSONObject(data);
                paid = json.optInt("paystate") == 1;
                coin = (float) json.optDouble("coin");
                blackCoin = (float) json.optDouble("blackcoin");
                setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setMessage(message);
        }
        return true;
    }

    public PayResultRequest requestPayResult(String orderNo) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", CMD);
        map.put("orderno", orderNo);
        params.add(map);
        send(new PayResultUrl(), params);
        return this;
    }

    public boolean isPaid() {
        return paid;
    }

    public float getCoin() {
        return coin;
    }

    public float getBlackCoin() {
        return blackCoin;
    }

    public static class PayResultUrl extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiUrls.baseUrl();
        }
    }
}
