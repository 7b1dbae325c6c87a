/*
 * Validates a payment request, converts the caller's pay type to an internal code, and stores that
 * code together with the scene and PayInfo in static fields. It then starts PayOrderActivity for a
 * result, and the getters return the stored values. Those values are only set by a startPay call
 * that passes every check. A rejected call, or a call made while the activity is already active,
 * leaves the previous values in place.
 */
package app.pay.config;

import app.device.DeviceInfo;

import android.app.Activity;
import android.content.Intent;

import com.brivivia.framework.utils.ToastUtil;
import com.brivivia.sdk.api.PayInfo;
import com.brivivia.sdk.common.pay.activity.PayOrderActivity;

public class PayOrderLauncher {

    /**
     * After startPay this field holds the converted code (2, 3, 99999 or 99998), not the value the
     * caller passed in, unless setPayType overwrites it later.
     */
    public static int payType;
    public static int scene;
    public static PayInfo payInfo;
    public static String orderNo;

    public static void setPayType(int val) {
        payType = val;
    }

    public static PayInfo getPayInfo() {
        return payInfo;
    }

    public static int getScene() {
        return scene;
    }

    /**
     * 当前支付方式
     */
    public static int getPayType() {
        return payType;
    }

    public static void setOrderNo(String value) {
        orderNo = value;
    }

    public static String getOrderNo() {
        return orderNo;
    }

    /**
     * 校验参数并打开支付订单页面，成功打开时返回true
     */
    public static boolean startPay(Activity activity, int payType, int scene, PayInfo payInfo) {
        if (payType == -1 || scene == -1 || payInfo == null) {
            ToastUtil.show("支付参数错误");
            return false;
        }

        // Prevents a second payment page from opening while one is showing. It returns false
        // without showing a toast.
        if (PayOrderActivity.isActive) {
            return false;
        }

        int type = -1;
        // Only 32, 33, 34 and 35 are accepted. For example, 33 becomes 3, but only if
        // com.tencent.mm is installed. Any other value shows a toast and returns false.
        if (payType == 32) {
            type = 2;
        } else if (payType == 33) {
            if (!DeviceInfo.isPackageInstalled("com.tencent.mm")) {
                ToastUtil.show("手机没有安装微信，请先安装微信");
                return false;
            } else {
                type = 3;
            }
        } else if (payType == 34) {
            type = 99999;
        } else if (payType == 35) {
            type = 99998;
        } else {
            ToastUtil.show("暂不支持此支付方式");
            return false;
        }

        PayOrderLauncher.payType = type;
        PayOrderLauncher.scene = scene;
        PayOrderLauncher.payInfo = payInfo;

        // The result comes back to the given activity's onActivityResult with request code 16.
        activity.startActivityForResult(new Intent(activity, PayOrderActivity.class),
                16);

        return true;
    }
}
