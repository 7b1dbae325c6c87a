/*
 * Callbacks an implementer receives for login, re-login, payment, exit and goods-delivery
 * outcomes. Failures carry a message and int code. The interface itself fixes no order between
 * calls.
 */
package com.ixlerex.tzchannellibrary.ixlerex.listener;

public interface ISDKListener {

    public void LoginSuccess(String channelId, String channelUid, String accessToken);
    public void LoginFail(String msg, int code);
    public void PaySuccess(String orderNo);
    public void PayFail(String msg, int code);
    public void PayCancel();
    public void ReLoginSuccess(String channeId, String uid);
    public void exit();
    public void exitanCancel();
    public void goodsLssue(String goodsId, String goodsPrice, String myOrder);
    public void CallCarrierPay();


}
