package app.request;

import app.api.ApiUrls;
import app.list.base.BaseRequest;
import app.list.base.NetRequest;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: 创建支付订单，返回平台订单号、实际支付方式、支付参数、实付金额
 */
public class PayOrder extends NetRequest {

    public static final int CMD = 301;

    // 平台订单号
    public String orderNo;
    // 服务端决定的支付方式（2支付宝 3/7网页 12/13现在支付 16/20微信插件）
    public int payType;
    // 交给支付插件的支付参数
    public String payData;
    // 实付金额，单位分
    public int realMoney;
    // 1：订单已完成支付，无需再拉起支付
    public int resultCode;
    public String extraInfo;

    @Override
    public boolean onSuccess(int cmd, String data, String message) {
        if (cmd == CMD) {
            try {
                JSONObject json = new JSONObject(data);
                orderNo = json.optString("orderno");
                payType = json.optInt("paytype");
                payData = json.optString("paydata");
                realMoney = json.optInt("realmoney");
                resultCode = json.optInt("resultcode");
                extraInfo = json.optString("extrainfo");
                setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setMessage(message);
        }
        return true;
    }

    public PayOrder requestOrder(String username, long openId, int payType, int scene, int money, String orderId,
                                 String serverId, String roleId, String roleName, String coupon, String goodsId,
                                 String altId, String altAppId, String ext, String userId, String serverName,
                                 String roleLevel) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", CMD);
        map.put("username", username);
        map.put("openid", openId);
        map.put("paytype", payType);
        map.put("scene", scene);
        map.put("money", money);
        map.put("orderid", orderId);
        map.put("serverid", serverId);
        map.put("roleid", roleId);
        map.put("rolename", roleName);
        map.put("coupon", coupon);
        map.put("goodsid", goodsId);
        map.put("altid", altId);
        map.put("altappid", altAppId);
        map.put("ext", ext);
        map.put("userid", userId);
        map.put("servername", serverName);
        map.put("rolelevel", roleLevel);
        params.add(map);
        send(new PayOrderUrl(), params);
        return this;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getPayType() {
        return payType;
    }

    public String getPayData() {
        return payData;
    }

    /**
     * 支付参数只用一次，取出后清除
     */
    public void clearPayState() {
        payData = null;
    }

    public int getRealMoney() {
        return realMoney;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public static class PayOrderUrl extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiUrls.baseUrl();
        }
    }
}
