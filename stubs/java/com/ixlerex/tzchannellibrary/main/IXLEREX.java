// Stand-in for the channel library's facade to the channel's billing SDK (vivo), which is not in this package.
// No channel SDK is here: goodMiss (a missed order was delivered) only writes a log line and keeps the order number in missed.
package com.ixlerex.tzchannellibrary.main;

import com.brivivia.framework.debug.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 渠道库入口
 */
public class IXLEREX {

    private static final IXLEREX instance = new IXLEREX();

    /** 通知过渠道的补单订单号，按通知顺序 */
    public final List<String> missed = new ArrayList<>();

    public static IXLEREX getInstance() {
        return instance;
    }

    /**
     * 补单完成：通知渠道该笔订单已发货。本包未集成渠道 SDK，只记录日志
     *
     * @param transNo 渠道订单号
     */
    public void goodMiss(String transNo) {
        LogUtil.d("IXLEREX", "补单完成 transNo=" + transNo);
        missed.add(transNo);
    }
}
