package com.brivivia.sdk.api;

/**
 * SDK 对外接口
 */
public class SDKApi {
    // 是否正在登录
    public static boolean sIsLogining = false;
}
