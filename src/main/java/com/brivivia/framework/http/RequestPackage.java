package com.brivivia.framework.http;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 请求描述：由 HttpClientExecutor 执行
 */
public interface RequestPackage {

    String getBaseUrl();

    String getGetRequestParams();

    String getRequestUrl();

    RequestBody getPostRequestBody();

    /** 1：GET，其他：POST */
    int getRequestType();

    /** 连接超时（秒） */
    int getConnTimeOut();

    /** 读写超时（秒） */
    int getDataTimeOut();

    HashMap<String, String> getRequestHeaders();

    HashMap<String, String> getSettings();
}
