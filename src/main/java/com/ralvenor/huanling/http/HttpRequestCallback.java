package com.ralvenor.huanling.http;

/**
 * 壳应用请求回调
 */
public class HttpRequestCallback extends OkHttpMananger.ResultCallback {
}
