/*
 * Holds four values read from JSON by Gson, each field bound to a lowercase key through
 * @SerializedName. parse builds a new Gson on every call, and Serializable lets an instance go
 * through Java serialization.
 */
package app.net.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FcmConfig implements Serializable {
    @SerializedName("fcmstate")
    public int fcmState;
    @SerializedName("fcminterval")
    public int fcmInterval;
    @SerializedName("fcmtip")
    public String fcmTip;
    @SerializedName("fcmtype")
    public int fcmType;

    public static FcmConfig parse(String s) {
        // Gson returns null for null input, and fields absent from the JSON keep their defaults of
        // 0 or null.
        return new Gson().fromJson(s, FcmConfig.class);
    }

    public void setFcmState(int fcmState) {
        this.fcmState = fcmState;
    }

    public String getFcmTip() {
        return fcmTip;
    }

    public int getFcmType() {
        return fcmType;
    }


    public int getFcmInterval() {
        return fcmInterval;
    }

    public int getFcmState() {
        return fcmState;
    }


    public void setFcmTip(String fcmTip) {
        this.fcmTip = fcmTip;
    }

    public void setFcmType(int fcmType) {
        this.fcmType = fcmType;
    }

}
