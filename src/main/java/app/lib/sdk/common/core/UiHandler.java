package app.lib.sdk.common.core;

import com.brivivia.framework.debug.LogUtil;

/**
 * 收银台界面事件
 */
public class UiHandler {

    /**
     * 用户要离开收银台（取消按钮或返回键），随后弹出确认框
     */
    public static void showCancelConfirm() {
        LogUtil.d("pay", "user asks to leave the cashier");
    }
}
