package app.lib.sdk.presenter;

import app.api.ApiUrls;
import app.list.base.BaseRequest;
import app.list.base.NetRequest;
import app.pay.config.PayTypeConfig;

import android.os.Message;

import com.brivivia.framework.base.BaseWorkerPresenter;
import com.brivivia.framework.utils.RSAUtil;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收银台p层：按订单金额向服务端查询支付模式、可用代金券数、应付金额、折扣说明和余额
 */
public class PayPresenter extends BaseWorkerPresenter<PayPresenter.PayView> {

    public interface PayView {
        void showLoading();

        void showLoadError();

        void onPayDataLoaded(int payMode, int coupon, int parPrice, String lowVip, float balance);
    }

    public PayPresenter(PayView view) {
        super(view);
    }

    public void requestPayInfo(String username, String token, int money) {
        mView.showLoading();
        Message msg = obtainBackgroundMessage();
        msg.what = 16;
        msg.obj = new Object[]{username, token, money};
        sendBackgroundMessage(msg);
    }

    @Override
    public void handleBackgroundMessage(Message msg) {
        super.handleBackgroundMessage(msg);
        if (msg.what != 16) {
            return;
        }
        Object[] args = (Object[]) msg.obj;
        PayInfoRequest request = new PayInfoRequest().requestPayInfo((String) args[0], (String) args[1], (Integer) args[2]);
        Message uiMsg = obtainUiMessage();
        uiMsg.what = request.isSuccess() ? 35 : 36;
        uiMsg.obj = request;
        uiMsg.sendToTarget();
    }

    @Override
    public void handleUiMessage(Message msg) {
        super.handleUiMessage(msg);
        if (msg.what == 35) {
            PayInfoRequest r = (PayInfoRequest) msg.obj;
            PayTypeConfig.setPayMode(r.payMode);
            mView.onPayDataLoaded(r.payMode, r.coupon, r.parPrice, r.lowVip, r.balance);
        } else if (msg.what == 36) {
            mView.showLoadError();
        }
    }

    /**
     * 收银台信息：username, token, money（分）；返回 paymode（1：可用GO币支付）, coupon, parprice（分）, lowvip, balance
     */
    public static class PayInfoRequest extends NetRequest {
        public static final int CMD = 303;
        public int payMode;
        public int coupon;
        public int parPrice;
        public String lowVip;
        public float balance;

        @Override
        public boolean onSuccess(int cmd, String data, String message) {
            if (cmd == CMD) {
                try {
                    JSONObject json = new JSONObject(data);
                    payMode = json.optInt("paymode");
                    coupon = json.optInt("coupon");
                    parPrice = json.optInt("parprice");
                    lowVip = json.optString("lowvip");
                    balance = (float) json.optDouble("balance");
                    setSuccess(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setMessage(message);
            }
            return true;
        }

        public PayInfoRequest requestPayInfo(String username, String token, int money) {
            ArrayList<HashMap<String, Object>> params = new ArrayList<>();
            HashMap<String, Object> map = new HashMap<>();
            map.put("cmd", CMD);
            map.put("username", username);
            map.put("token", RSAUtil.getRASEncrypt(token));
            map.put("money", money);
            params.add(map);
            send(new BaseRequest() {
                @Override
                public String getBaseUrl() {
                    return ApiUrls.baseUrl();
                }
            }, params);
            return this;
        }
    }
}
