/*
 * Holds a server's name, a preformatted current-time string and an opening timestamp kept as a
 * string, and converts that timestamp to milliseconds on request.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ServerInfo implements Parcelable {
    /**
     * 区服名称
     */
    @SerializedName(value = "servername")
    public String serverName;
    /**
     * 当前时间(格式化)
     */
    @SerializedName(value = "servertimestring")
    public String serverTime;
    /**
     * 开服时间戳
     */
    @SerializedName(value = "opentime")
    public String openTime;

    public ServerInfo() {
    }

    public long getOpenTimeMillis() {
        try {
            // Treats openTime as whole seconds and multiplies by 1000, so "120" gives 120000. A
            // null, empty or non-numeric value makes Long.valueOf throw NumberFormatException,
            // which is caught, printed and turned into 0.
            return Long.valueOf(openTime) * 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public String getServerName() {
        return serverName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three values are strings, so openTime is copied unparsed; the write order must match
        // the reads in the Parcel constructor.
        dest.writeString(this.serverName);
        dest.writeString(this.serverTime);
        dest.writeString(this.openTime);
    }

    public ServerInfo(Parcel in) {
        this.serverName = in.readString();
        this.serverTime = in.readString();
        this.openTime = in.readString();
    }

    public static final Parcelable.Creator<ServerInfo> CREATOR = new Parcelable.Creator<ServerInfo>() {
        @Override
        public ServerInfo createFromParcel(Parcel source) {
            return new ServerInfo(source);
        }

        @Override
        public ServerInfo[] newArray(int size) {
            return new ServerInfo[size];
        }
    };
}
