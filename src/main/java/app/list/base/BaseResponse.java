/*
 * Base for response handlers. setResponseData receives the raw body bytes, keeps them and chooses
 * how to read them. A body that starts with "{" is read as a failure, taking its message from the
 * "message" field. Any other non-empty body goes to the subclass's parseData, which sets code,
 * message and success. getMessage falls back to fixed text, chosen by success, when no message was
 * set.
 */
package app.list.base;

import android.text.TextUtils;

import com.brivivia.framework.debug.LogUtil;
import com.brivivia.framework.http.ResponsePackage;

import org.json.JSONObject;

public abstract class BaseResponse implements ResponsePackage {

    //返回码
    public int code;
    //信息
    public String message;
    //是否成功
    public boolean success;
    //原始数据
    public byte[] rawData;


    /**
     * Called only for non-empty bodies that do not start with "{"; the implementation must set
     * success itself.
     */
    public abstract void parseData(String dataStr);

    //获取返回码
    public int getCode() {
        return code;
    }

    /**
     * An empty message is replaced by one of two fixed texts, depending on success, so callers
     * always get a non-empty string.
     */
    public String getMessage() {
        if (TextUtils.isEmpty(message)) {
            if (isSuccess()) {
                return "result_ok";
            }
            return "连接失败";
        }
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Only a null body counts as empty; a zero-length array still returns false.
     */
    public boolean isEmpty() {
        return rawData == null;
    }

    //接收数据
    @Override
    public void setResponseData(byte[] data) {
        rawData = data;
        if (rawData != null && rawData.length > 0) {
            try {

                // The bytes are decoded with the platform default charset.
                String dataStr = new String(rawData);
                LogUtil.d("response", dataStr);
                if (!TextUtils.isEmpty(dataStr)) {
                    if (dataStr.startsWith("{")) {
                        JSONObject jsonObject = new JSONObject(dataStr);
                        // A body that is a JSON object is always treated as a failure, whatever
                        // its fields say.
                        setSuccess(false);
                        setMessage(jsonObject.optString("message", "网络请求失败"));
                    } else {
                        parseData(dataStr);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
