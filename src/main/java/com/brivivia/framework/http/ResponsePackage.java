package com.brivivia.framework.http;

/**
 * 响应接收：请求失败时收到 null
 */
public interface ResponsePackage {

    void setResponseData(byte[] data);
}
