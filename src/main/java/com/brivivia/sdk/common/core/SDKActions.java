package com.brivivia.sdk.common.core;

/**
 * SDK 内部广播的 action
 */
public class SDKActions {
    // 登录成功
    public static final String LOGIN_SUCCESS = "com.brivivia.sdk.action.LOGIN_SUCCESS";
    // 注销成功
    public static final String LOGOUT_SUCCESS = "com.brivivia.sdk.action.LOGOUT_SUCCESS";
    // 用户信息变更
    public static final String USER_INFO_CHANGED = "com.brivivia.sdk.action.USER_INFO_CHANGED";
    // 重新获取个人信息
    public static final String GET_MINE_INFO = "com.brivivia.sdk.action.GET_MINE_INFO";
    // 申请返利成功
    public static final String APPLY_REBATE_SUCCESS = "com.brivivia.sdk.action.APPLY_REBATE_SUCCESS";
}
