/*
 * Sends a BaseRequest and parses its reply, acting as the request's own response handler. send
 * resets the previous result and stops with a message if there is no network. Otherwise it blocks
 * until IdProvider reports ready, then attaches the caller's parameters and passes the request and
 * itself to HttpClientExecutor. parseData walks the JSON array of per-command results and routes
 * each one by its code to hooks that subclasses can override; each hook's return value decides
 * whether the walk goes on.
 */
package app.list.base;

import app.async.IdProvider;

import com.brivivia.framework.http.HttpClientExecutor;
import com.brivivia.framework.utils.NetWorkUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetRequest extends BaseResponse {

    public void send(BaseRequest request, ArrayList<HashMap<String, Object>> params) {
        // Resets the last result so an instance can be reused for another send.
        success = false;
        message = null;
        rawData = null;

        if (!NetWorkUtil.isNetworkAvailable()) {
            setMessage("无网络连接，请检查网络配置");
            return;
        }
        synchronized (IdProvider.getInstance()) {
            // 等待设备标识就绪后再发起网络请求
            while (!IdProvider.getInstance().isReady()) {
                try {
                    IdProvider.getInstance().wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        request.setParams(params);
        HttpClientExecutor.request(request, this);
    }


    @Override
    public void parseData(String dataStr) {
        try {
            JSONArray jsonArray = new JSONArray(dataStr);
            int numResult = jsonArray.length();
            for (int i = 0; i < numResult; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int cmd = jsonObject.optInt("cmd");
                int resultCode = jsonObject.optInt("code");
                String message = jsonObject.optString("message");
                // Code 1 marks a successful item; returning false from the hook stops the walk.
                if (resultCode == 1) {
                    if (!onItemSuccess(cmd, jsonObject.optString("data"), message, jsonObject)) {
                        break;
                    }
                } else if (resultCode == 200011) {
                    onSpecialError(cmd, message);
                    break;
                } else {
                    // Any other code records an error and, by default, carries on to the next
                    // item.
                    if (!onItemError(cmd, resultCode, message)) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onSpecialError(int cmd, String message) {
        setMessage(message);
    }


    /**
     * Returning false means that by default the walk stops after the first successful item.
     */
    public boolean onSuccess(int cmd, String data, String message) {
        setMessage(message);
        setSuccess(true);
        return false;
    }

    public boolean onItemSuccess(int cmd, String data, String message, JSONObject jsonObject) {
        return onSuccess(cmd, data, message);
    }

    /**
     * Returning true keeps the walk going, so a later item can overwrite the result; for example,
     * codes [5, 1] end with success true and the second item's message.
     */
    public boolean onItemError(int cmd, int code, String message) {
        setCode(code);
        setMessage(message);
        setSuccess(false);
        return true;
    }
}
