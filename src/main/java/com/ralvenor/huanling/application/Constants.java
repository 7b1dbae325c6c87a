package com.ralvenor.huanling.application;

import com.ixlerex.tzchannellibrary.util.SystemUtil;

/**
 * 壳应用常量：游戏id、渠道id 与日志服务器地址，取自清单 meta-data
 */
public class Constants {

    /** 日志服务器地址的设置名：清单 meta-data，同名系统属性优先 */
    public static final String KEY_LOG_SERVER_URL = "HL_LOG_SERVER_URL";

    public static final String APP_ID = SystemUtil.getId(MyApplication.getAppContext(), "BTGO_APPID");
    public static final String CHANNEL_ID = SystemUtil.getId(MyApplication.getAppContext(), "BTGO_CHANNELID");
    public static final String LOG_SERVER_URL = System.getProperty(KEY_LOG_SERVER_URL,
            SystemUtil.getId(MyApplication.getAppContext(), KEY_LOG_SERVER_URL));
}
