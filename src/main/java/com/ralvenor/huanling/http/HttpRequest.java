/*
 * Collects a request's URL, method and parameters in a fluent builder and hands them to
 * OkHttpMananger together with a result callback. post creates the body holder that param fills,
 * and get only records the URL. upLoad creates a multipart body that upParam fills. execute sends
 * post or get requests, and executeUp sends the upload. Loading, error-toast and result options
 * are not kept here but written straight into the callback. The base URL is prefixed unless
 * setHaveBaseUrl(false) was called.
 */
package com.ralvenor.huanling.http;

import com.ralvenor.huanling.application.MyApplication;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {

    /**
     * Receives the loading and result settings from the setters below and is passed to every send;
     * when null, those setters do nothing.
     */
    private OkHttpMananger.ResultCallback callback;
    private String url;    //请求url地址
    private FormBody.Builder builder;
    private MultipartBody.Builder upBuilder;
    /**
     * Decides in execute whether a body is sent; a get sends only the URL, so any query must
     * already be part of it.
     */
    private boolean postOrGet;    //true--post, false--Get

    //Json请求标志
    private boolean isJson = false;
    //传入的请求体
    JSONObject requestJson;
    //访问服务器是否拼接baseurl
    private boolean isHaveBaseUrl = true;

    public HttpRequest(OkHttpMananger.ResultCallback iCallback) {
        callback = iCallback;
    }

    /**
     * 设置这个请求为post请求
     *
     * @param requestUrl 请求地址,相对于baseUrl
     */
    public HttpRequest post(String requestUrl) {
        url = requestUrl;
        postOrGet = true;
        // param needs post to have been called first, because the body holder is created only
        // here; calling post again discards earlier parameters.
        if (isJson) {
            requestJson = new JSONObject();
        } else {
            builder = new FormBody.Builder();
        }
        return this;
    }

    /**
     * 设置这个请求为get请求
     *
     * @param requestUrl 请求地址,相对于baseUrl
     */
    public HttpRequest get(String requestUrl) {
        url = requestUrl;
        postOrGet = false;
        return this;
    }

    /**
     * 设置这个请求为上传文件请求
     *
     * @param requestUrl 请求地址,相对于baseUrl
     */
    public HttpRequest upLoad(String requestUrl) {
        this.url = requestUrl;
        upBuilder = new MultipartBody.Builder();
        upBuilder.setType(MultipartBody.FORM);
        return this;
    }

    /**
     * 增加post请求的参数
     *
     * @param key
     * @param value
     */
    public HttpRequest param(String key, Object value) {
        //若发送json请求，则将值放入json对象中，否则放入formBody中
        if (isJson) {
            try {
                requestJson.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Form values are stringified, so an int 0 becomes "0" and a JSONObject or JSONArray
            // becomes its JSON text.
            this.builder.add(key, String.valueOf(value));
        }
        return this;
    }

    /**
     * 增加上传请求的参数，File类型的值作为文件上传
     *
     * @param key
     * @param value
     */
    public HttpRequest upParam(String key, Object value) {
        if (value instanceof File) {
            File file = (File) value;
            // A File becomes a file part named after the file with no declared media type; any
            // other value is sent as its toString text.
            upBuilder.addFormDataPart(key, file.getName(), RequestBody.create(null, file));
        } else
            this.upBuilder.addFormDataPart(key, value.toString());
        return this;
    }

    /**
     * 设置是否展示loading框
     *
     * @param show
     */
    public HttpRequest showLoading(boolean show) {
        if (null != callback) {
            callback.setShowLoading(show);
        }
        return this;
    }

    /**
     * 设置加载提示文字
     *
     * @param text
     */
    public HttpRequest setLoadingMsg(String text) {
        if (null != callback) {
            callback.setloadingMsg(text);
        }
        return this;
    }

    /**
     * 设置加载提示文字
     *
     * @param textId
     */
    public HttpRequest setLoadingMsg(final int textId) {
        // Resolves the text through the application context, so no activity is needed.
        String loadingMsg = MyApplication.getAppContext().getResources().getString(textId);
        setLoadingMsg(loadingMsg);
        return this;
    }

    /**
     * 设置是否展示错误的Toast
     *
     * @param show
     */
    public HttpRequest showErrorToast(boolean show) {
        if (null != callback) {
            callback.setShowError(show);
        }
        return this;
    }

    /**
     * 设置是否需要返回数据
     *
     * @param result
     */
    public HttpRequest setHaveResult(boolean result) {
        if (null != callback) {
            callback.setHaveResult(result);
        }
		return this;
    }

    /**
     * 设置返回规则
     *
     * @param rule
     */
    public HttpRequest setResultRule(boolean rule) {
        if (null != callback) {
            callback.setResultRule(rule);
        }
        return this;
    }


    /**
     * 设置是否需要访问地址加baseUrl，默认为true
     *
     * @param rule
     */
    public HttpRequest setHaveBaseUrl(boolean rule) {
        this.isHaveBaseUrl = rule;
        return this;
    }

    /**
     * 执行Http请求
     */
    public void execute() {
        //如果包含baseUrl则加上
        String httpUrl = null;
        // The two strings are joined as they are, with no separator added.
        if (isHaveBaseUrl) {
            httpUrl = HttpRequestFactory.baseUrl + url;
        }else {
            httpUrl = url;
        }

        if (postOrGet) {
            //若为post请求则执行
            if (isJson) {
                OkHttpMananger.httpPost(httpUrl, requestJson.toString(), callback);
            } else {
                OkHttpMananger.httpPost(httpUrl, builder.build(), callback);
            }
        } else {
            //否则为get请求
            OkHttpMananger.httpGet(httpUrl, callback);
        }
    }

    /**
     * 执行上传文件请求
     */
    public void executeUp() {

        //如果包含baseUrl则加上
        String httpUrl = null;
        if (isHaveBaseUrl) {
            httpUrl = HttpRequestFactory.baseUrl + url;
        }else {
            httpUrl = url;
        }
        // Relies on upBuilder, so upLoad must have been called first; postOrGet plays no part in
        // uploads.
        OkHttpMananger.httpUpLoadFile(httpUrl, upBuilder.build(), callback);
    }

    /**
     * 将formBody转换为Json格式的字符串
     *
     * @param formBody
     */
    private String setRequestJson(FormBody formBody) {
        // Copies each form field's encoded name and value into a JSON object; for example, a field
        // a=1 becomes {"a":"1"}.
        JSONObject requestJson = new JSONObject();
        try {
            for (int i = 0; i < formBody.size(); i++) {
                requestJson.put(formBody.encodedName(i), formBody.encodedValue(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestJson.toString();
    }
}
