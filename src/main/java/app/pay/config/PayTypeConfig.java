/*
 * Caches the pay-type list and the pay mode supplied through the setters, and answers whether a
 * payment method is switched on. WeChat and Alipay each count as enabled if either of their two
 * type codes is on. Coin pay follows the pay mode alone.
 */
package app.pay.config;

import com.brivivia.sdk.common.pay.entity.PayTypeInfo;

import java.util.Iterator;
import java.util.List;

/**
 * 缓存支付方式列表及支付模式，用于判断某种支付方式是否开启
 * 状态-1:开启
 */
public final class PayTypeConfig
{
    public static List<PayTypeInfo> payTypes;
    public static int payMode;

    public static void setPayTypes(List<PayTypeInfo> value) {
        payTypes = value;
    }

    public static void setPayMode(int value){
        payMode = value;
    }

    public static boolean isWechatPayEnabled() {
        return isPayTypeEnabled(3) || isPayTypeEnabled(13);
    }

    /**
     * Scans the list in order and decides on the first entry whose type matches, so later
     * duplicates are ignored. A matching entry is enabled only when its state equals 1. A null
     * list, an empty list or no match gives false.
     */
    public static boolean isPayTypeEnabled(int payTypeVal) {
        if (payTypes != null && payTypes.size() > 0) {
            Iterator<PayTypeInfo> iterator = payTypes.iterator();
            while (iterator.hasNext()) {
                PayTypeInfo payTypeInfo = iterator.next();
                if (payTypeInfo.getPayType() == payTypeVal) {
                    return payTypeInfo.getState() == 1;
                }
            }
        }
        return false;
    }

    public static boolean isPayModeOn(){
        return payMode == 1;
    }

    /**
     * GO币支付：收银台信息返回的支付模式为1时开启
     */
    public static boolean isCoinPayEnabled() {
        return isPayModeOn();
    }

    public static boolean isAlipayEnabled() {
        return isPayTypeEnabled(2) || isPayTypeEnabled(12);
    }
}
