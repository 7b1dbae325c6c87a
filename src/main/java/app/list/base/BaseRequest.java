/*
 * Builds the GET query for requests sent through the HTTP framework. It gathers a fixed set of
 * device, app and user parameters, writes the caller's parameter maps as a JSON array under
 * "params" and appends an MD5 signature under "sign". getRequestUrl puts the base URL from
 * getBaseUrl in front. The other request settings default to type 1, timeouts of 60 and no
 * headers, settings or POST body. The params field is read each time the query is built, so it
 * must be set first, as NetRequest.send does through setParams.
 */
package app.list.base;

import app.async.IdProvider;
import app.core.AppContext;
import app.device.DeviceInfo;
import app.device.SdkUtils;
import sdk.user.UserManager;

import android.os.Build;
import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.http.RequestPackage;
import com.brivivia.framework.utils.MD5Util;
import com.brivivia.framework.utils.NetWorkUtil;
import com.brivivia.framework.utils.RSAUtil;
import com.brivivia.framework.utils.UrlEncodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseRequest implements RequestPackage {
    /**
     * Each map becomes one JSON object in the "params" array; when this is null the query has no
     * "params" entry and the signature has no JSON part.
     */
    public ArrayList<HashMap<String, Object>> params;

    //获取请求参数
    @Override
    public String getGetRequestParams() {
        // A new common map is built on every call, so user and device values are read fresh each
        // time.
        LinkedHashMap<String, Object> gets = commonParams();
        String jsonParams = "";
        //组装参数
        if (params != null){
            int numParams = params.size();
            try{
                JSONArray jsonArray = new JSONArray();
                JSONObject jsonObject;
                // 设置参数
                for (int i = 0; i < numParams; i++) {
                    HashMap<String, Object> map = params.get(i);
                    jsonObject = new JSONObject();
                    for (String key : map.keySet()) {
                        // A key supplied by the caller removes the common value of the same name,
                        // so that key appears only inside the JSON and not twice.
                        gets.remove(key);
                        jsonObject.put(key, map.get(key));
                    }
                    jsonArray.put(jsonObject);
                }
                jsonParams = jsonArray.toString();
            }catch (Exception e) {
                e.printStackTrace();
            }
            gets.put("params", UrlEncodeUtil.encode(jsonParams));
        }
        // The signature is built from the exact serialized text that is sent, so the JSON string
        // and the signature input must stay the same value.
        String signStr = AppContext.getSecret() + AppContext.getAppId() + DeviceInfo.getChannelId() + jsonParams;
        gets.put("sign", UrlEncodeUtil.encode(MD5Util.getMd5(signStr)));
        // This local variable hides the params field; it holds the finished query string starting
        // with "?".
        String params = buildQuery(true, gets);
        LogUtil.d("request", this.getBaseUrl() + params);
        return params;
    }

    /**
     * gain url
     * @return url
     */
    @Override
    public String getRequestUrl() {
        return this.getBaseUrl() + getGetRequestParams();
    }

    /**
     * @return request Post body
     */
    @Override
    public RequestBody getPostRequestBody() {
        return null;
    }

    /**
     * @return type of request
     */
    @Override
    public int getRequestType() {
        return 1;
    }

    /**
     * @return connection timeout
     */
    @Override
    public int getConnTimeOut() {
        return 60;
    }

    /**
     * @return waiting for data timeout
     */
    @Override
    public int getDataTimeOut() {
        return 60;
    }

    /**
     * @return request header
     */
    @Override
    public HashMap<String, String> getRequestHeaders() {
        return null;
    }

    /**
     * @return the settings
     */
    @Override
    public HashMap<String, String> getSettings() {
        return null;
    }

    /**
     * concat params
     * @param first is the first param
     * @param params params
     * @return url
     */
    public static String buildQuery(boolean first,
                             LinkedHashMap<String, Object> params) {
        // A null or empty map gives an empty string, with no leading "?" or "&".
        if (params == null || params.size() <= 0) {
            return "";
        }
        StringBuilder query = new StringBuilder();
        // first picks "?" to start a new query or "&" to extend an existing one.
        query.append(first ? "?" : "&");
        for (String key : params.keySet()) {
            query.append(key);
            query.append("=");
            // Values are appended as they are, with no encoding here, which is why callers encode
            // values such as params, sign, androidid and token beforehand.
            query.append(params.get(key));
            query.append("&");
        }
        // Removes the trailing "&" left by the loop; for example {a=1, b=2} with first set becomes
        // "?a=1&b=2&" and then "?a=1&b=2".
        query.deleteCharAt(query.length() - 1);
        return query.toString();
    }

    public static LinkedHashMap<String, Object> commonParams() {
        // A LinkedHashMap keeps insertion order, so the query lists the parameters in the order
        // they are put below.
        LinkedHashMap<String, Object> gets = new LinkedHashMap<>();
        //客户端平台：1:android
        gets.put("platform", 1);
        gets.put("appid", AppContext.getAppId());
        gets.put("imei", DeviceInfo.getDeviceUniqueId());
        gets.put("imei2", DeviceInfo.getDeviceId());
        gets.put("androidid", UrlEncodeUtil.encode(SdkUtils.getAndroidId()));
        gets.put("model", DeviceInfo.getModel());
        gets.put("nettype", NetWorkUtil.getNetworkType());    //客户端网络类型
        gets.put("sdkversioncode", String.valueOf(222));
        gets.put("sdkversionname", "2.2.2");
        gets.put("appversioncode", String.valueOf(DeviceInfo.getVersionCode()));
        gets.put("appversionname", DeviceInfo.getVersionName());
        gets.put("channelid", String.valueOf(DeviceInfo.getChannelId()));
        gets.put("sdktype", 0);
        gets.put("sdkid", 10000);
        gets.put("oaid", IdProvider.getInstance().getOaid());
        gets.put("vaid", IdProvider.getInstance().getVaid());
        gets.put("aaid", IdProvider.getInstance().getAaid());
        gets.put("osversion", Build.VERSION.SDK_INT);
        gets.put("toutiaooaid", DeviceInfo.getToutiaoOaid());

        // 用户相关参数，非空时才添加
        if (!TextUtils.isEmpty(UserManager.getUserId())) {
            gets.put("userid", UserManager.getUserId());
        }
        if (!TextUtils.isEmpty(UserManager.getUserName())) {
            gets.put("username", UserManager.getUserName());
        }
        if (!TextUtils.isEmpty(UserManager.getToken())) {
            // The token is RSA-encrypted and then URL-encoded before it goes into the query.
            gets.put("token", UrlEncodeUtil.encode(RSAUtil.getRASEncrypt(UserManager.getToken())));
        }
        if (!TextUtils.isEmpty(UserManager.getUserChannelId())) {
            gets.put("userchannelid", UserManager.getUserChannelId());
        }
        if (!TextUtils.isEmpty(UserManager.getSubAccountId())) {
            gets.put("altid", UserManager.getSubAccountId());
        }

        if (!TextUtils.isEmpty(DeviceInfo.readBrandType())){
            gets.put("brandtype", DeviceInfo.readBrandType());
        }
        return gets;
    }

    /**
     * Called by NetRequest.send just before the request is executed.
     */
    public void setParams(ArrayList<HashMap<String, Object>> params) {
        this.params = params;
    }
}
