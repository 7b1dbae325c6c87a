// Stand-in for the ipaynow (现在支付) Android plugin (not served by Maven Central).
// No payment channel exists here: every pay call answers "cancelled" (respCode 02) to the receiver, so nothing is paid.
package com.ipaynow.plugin.api;

import android.content.Context;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {
    private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();
    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return INSTANCE;
    }

    public IpaynowPlugin init(Context context) {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String payData) {
        ResponseParams params = new ResponseParams();
        params.respCode = "02";
        params.respMsg = "用户取消";
        if (receiver != null) {
            receiver.onIpaynowTransResult(params);
        }
    }
}
