package app.request;

import app.api.ApiUrls;
import app.list.base.BaseRequest;
import app.list.base.NetRequest;

import com.brivivia.framework.utils.RSAUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @description: GO币（99999）/黑币（99998）直接支付，返回订单号和支付后的余额
 */
public class PayResponse extends NetRequest {

    public static final int CMD = 302;

    public String orderNo;
    // 支付后的黑币余额
    public float balance;
    // 支付后的GO币余额
    public float coinBalance;

    @Override
    public boolean onSuccess(int cmd, String data, String message) {
        if (cmd == CMD) {
            try {
                JSONObject json = new JSONObject(data);
                orderNo = json.optString("orderno");
                balance = (float) json.optDouble("balance");
                coinBalance = (float) json.optDouble("coinbalance");
                setSuccess(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            setMessage(message);
        }
        return true;
    }

    public PayResponse requestPay(int payType, String username, String token, long openId, int scene, int money,
                                  int coinOfMoney, String orderId, String serverId, String roleId, String roleName,
                                  String coupon, String ext, String userId, String serverName, String roleLevel) {
        ArrayList<HashMap<String, Object>> params = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("cmd", CMD);
        map.put("paytype", payType);
        map.put("username", username);
        map.put("token", RSAUtil.getRASEncrypt(token));
        map.put("openid", openId);
        map.put("scene", scene);
        map.put("money", money);
        map.put("coinofmoney", coinOfMoney);
        map.put("orderid", orderId);
        map.put("serverid", serverId);
        map.put("roleid", roleId);
        map.put("rolename", roleName);
        map.put("coupon", coupon);
        map.put("ext", ext);
        map.put("userid", userId);
        map.put("servername", serverName);
        map.put("rolelevel", roleLevel);
        params.add(map);
        send(new PayUrl(), params);
        return this;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public float getBalance() {
        return balance;
    }

    public float getCoinBalance() {
        return coinBalance;
    }

    public static class PayUrl extends BaseRequest {

        @Override
        public String getBaseUrl() {
            return ApiUrls.baseUrl();
        }
    }
}
