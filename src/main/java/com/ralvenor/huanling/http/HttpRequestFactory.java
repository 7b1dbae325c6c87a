/*
 * Wraps each server call the app makes in a static method that fills an HttpRequest with fixed app
 * and channel identifiers plus caller data, then sends it. Most calls are log reports posted as
 * form fields to the log server base URL with loading hidden. Others upload a file, fetch version
 * info by GET, or notify the server about payment results. Callers receive results through the
 * HttpRequestCallback they pass in, while the ad report and payment methods build their own
 * callbacks. In the two payment methods a JSON parse failure is printed and nothing is sent.
 */
package com.ralvenor.huanling.http;

import android.net.Uri;
import android.text.TextUtils;

import com.ralvenor.huanling.application.Constants;
import com.ralvenor.huanling.utils.Preferences;
import app.device.DeviceInfo;
import com.ixlerex.tzchannellibrary.main.IXLEREX;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestFactory {
    /**
     * HttpRequest.execute prefixes this to relative paths unless a request turns that off.
     */
    public static final String baseUrl = Constants.LOG_SERVER_URL;

    /**
     * 发送上报广告数据
     *
     * @param androidId
     * @param oaid
     * @param mac
     * @param uuid
     * @param ua
     */
    public synchronized static void upGGData(String androidId, String oaid, String mac, String uuid, String ua) {
        // The callback only defers to the base HttpRequestCallback behaviour, so the outcome is
        // handled there.
        new HttpRequest(new HttpRequestCallback() {
            @Override
            public void onSuccess(boolean rule, String msg, JSONObject data) {
                super.onSuccess(rule, msg, data);
            }

            @Override
            public void onFailure(String errMsg) {
                super.onFailure(errMsg);
            }
        }).post("/v1/log/tt")
                .param("imei", "")
                .param("idfa", "")
                .param("android_id", androidId)
                .param("oaid", oaid)
                .param("mac", mac)
                .param("ua", ua)
                .param("uuid", uuid)
                .param("os", 0)
                .param("game_id", Constants.APP_ID)
                .param("channel_id", Constants.CHANNEL_ID)
                .param("ip", "")
                .showLoading(false)
                .setHaveResult(true)
                .setResultRule(false)
                .execute();
    }

    /**
     * 上传文件
     * 请求参数
     *
     * @param file 文件 phone 号码
     */
    public static void upLoadFile(String phone, File file, HttpRequestCallback callback) {
        new HttpRequest(callback)
                .upLoad("/uploadPhoto")
                .upParam("phone", phone)
                .upParam("photoFile", file)
                .setLoadingMsg("正在上传文件")
                .executeUp();
    }

    /**
     * time is the client clock in milliseconds, and user_id is always sent as 0.
     */
    public synchronized static void updateReq(String uuid, String ext, int buttonId, HttpRequestCallback callback) {
        new HttpRequest(callback).post("/v1/log/button/click")
                .param("app_id", Constants.APP_ID)
                .param("uuid", uuid)
                .param("user_id", 0)
                .param("channel_id", Constants.CHANNEL_ID)
                .param("button_id", buttonId)
                .param("ext", ext)
                .param("time", System.currentTimeMillis())
                .showLoading(false)
                .setHaveResult(false)
                .execute();
    }

    public static void updateErr(String key, String msg, HttpRequestCallback callback) {

        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            // An empty msg adds no entry, but stored errors are still collected below.
            if (!TextUtils.isEmpty(msg)) {
                object.put("errMsg", msg);
                object.put("timestamp", System.currentTimeMillis());
                object.put("is_fp", 1);
                object.put("ver", "");
                array.put(object);
            }

            String error = Preferences.getPrefer().getString("LOAD_ERROR", "");
            if (!TextUtils.isEmpty(error)) {
                // Stored errors are one space-separated string, so "e1 e2" yields two entries,
                // each stamped with the current time.
                String[] errors = error.split(" ");
                for (int i = 0; i < errors.length; i++) {
                    JSONObject tmepOb = new JSONObject();
                    tmepOb.put("errMsg", errors[i]);
                    tmepOb.put("timestamp", System.currentTimeMillis());
                    tmepOb.put("is_fp", 1);
                    tmepOb.put("ver", "");
                    array.put(tmepOb);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The error array travels as JSON text in the data form field, since param stringifies
        // values; phone_ver carries the OS version and the key joined by a pipe.
        new HttpRequest(callback).post("/v1/log/err/client")
                .param("game_id", Constants.APP_ID)
                .param("channel_id", Constants.CHANNEL_ID)
                .param("user_id", 0)
                .param("phone_model", DeviceInfo.getModel())
                .param("phone_ver", DeviceInfo.getOsVersion() + "|" + key)
                .param("data", array)
                .showLoading(false)
                .setHaveResult(false)
                .execute();
    }

    /**
     * 触发点通用上报
     */
    public static void updateInfo(String imei, String ext, String client_only, HttpRequestCallback callback) {

        // Replaces null with an empty string; otherwise param's String.valueOf would send the text
        // "null".
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }

        new HttpRequest(callback).post("/v1/log/button/ext_info")
                .param("game_id", Constants.APP_ID)
                .param("channel_id", Constants.CHANNEL_ID)
                .param("ext", ext)
                .param("imei", imei)
                .param("client_only", client_only)
                .showLoading(false)
                .setHaveResult(false)
                .execute();
    }

    public static void getVersion(String uuid, HttpRequestCallback callback) {
        // The full URL, baseUrl included, is built here, so setHaveBaseUrl(false) stops execute
        // from prefixing it a second time; the query values are joined without encoding.
        new HttpRequest(callback).get(baseUrl + "/v1/api/android/version?channel_id=" + Constants.CHANNEL_ID + "&uuid=" + uuid)
                .setHaveBaseUrl(false)
                .setResultRule(false)
                .showLoading(false)
                .execute();
    }

    //华为支付回调
    public static void goodsLssueHttp(String data, String sign) {
        try {

            // Parsing first means invalid data throws before any request is made; the parsed
            // object is sent as JSON text in the data field.
            JSONObject result = new JSONObject(data);

            new HttpRequest(new OkHttpMananger.ResultCallback() {
                @Override
                public void onFailure(String errorCode) {
                    super.onFailure(errorCode);
                }

                @Override
                public void onSuccess(boolean rule, String msg, JSONObject data) {
                    super.onSuccess(rule, msg, data);
                }
            }).post("/v1/sdk/notify/huawei")
                    .param("data", result)
                    .param("sign", sign)
                    .setResultRule(true)
                    .showLoading(false)
                    .execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 结果查询接口，提供给各平台回调使用
     *
     * @param ext_json  回调第三方参数（json格式，含cpOrderNumber、transNo、productPrice等）
     * @param vivo_sign vivo回调的sign
     */
    public static void vivoGoodsLssueHttp(String ext_json, String vivo_sign) {
        try {
            // Invalid ext_json throws here, so no query is sent; missing fields fall back to empty
            // strings.
            JSONObject myJsonObject = new JSONObject(ext_json);
            String order_id = myJsonObject.optString("cpOrderNumber", "");//结果查询接口，传order_id
            String third_order_id = myJsonObject.optString("transNo", "");
            String price = myJsonObject.optString("productPrice", "");

            // Each caller-supplied value is URL-encoded so JSON punctuation and spaces survive in
            // the query, while game_id, channel_id and user_id=1 are fixed.
            String url = "/v1/api/order/miss?ext_json=" + Uri.encode(ext_json) + "&game_id=" + Constants.APP_ID + "&channel_id=" + Constants.CHANNEL_ID + "&user_id=1&order_id=" + Uri.encode(order_id) + "&third_order_id=" + Uri.encode(third_order_id) + "&price=" + Uri.encode(price);

            new HttpRequest(new OkHttpMananger.ResultCallback() {
                @Override
                public void onFailure(String errorCode) {

                }

                @Override
                public void onSuccess(boolean rule, String msg, JSONObject data) {
                    // Only a successful response passes the transNo to
                    // IXLEREX.getInstance().goodMiss; the empty onFailure ignores errors.
                    IXLEREX.getInstance().goodMiss(myJsonObject.optString("transNo", ""));
                }
            }).get(url)
                    .setResultRule(true)
                    .showLoading(false)
                    .execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
