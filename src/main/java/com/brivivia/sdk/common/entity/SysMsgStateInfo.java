/*
 * Carries a system message state: an integer state, a title, an id, and the latest message time
 * both as a long and as a preformatted string. parseFromJson builds it from a JSON object, getters
 * expose every field except id, and the Parcelable methods copy all five fields in a fixed order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 系统消息信息
 */
public class SysMsgStateInfo implements Parcelable {
    /**
     * 系统消息状态
     */
    @SerializedName(value = "state")
    public int state;

    /**
     * 系统消息标题
     */
    @SerializedName(value = "title")
    public String title;

    /**
     * 系统消息ID
     */
    @SerializedName(value = "id")
    public String id;

    /**
     * 最后系统消息日期时间戳
     */
    @SerializedName(value = "time")
    public long time;

    /**
     * 最后系统消息日期字符串
     */
    @SerializedName(value = "timestring")
    public String timeStr;

    public SysMsgStateInfo() {
    }

    /**
     * Missing keys keep their defaults, so an absent time reads back as 0 from getTime; malformed
     * JSON throws JsonSyntaxException.
     */
    public static SysMsgStateInfo parseFromJson(String json) {
        return new Gson().fromJson(json, SysMsgStateInfo.class);
    }

    public long getTime() {
        return time;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int state comes first and the long time fourth; the Parcel constructor must use
        // readInt and readLong at those same positions.
        dest.writeInt(this.state);
        dest.writeString(this.title);
        dest.writeString(this.id);
        dest.writeLong(this.time);
        dest.writeString(this.timeStr);
    }

    public SysMsgStateInfo(Parcel in) {
        this.state = in.readInt();
        this.title = in.readString();
        this.id = in.readString();
        this.time = in.readLong();
        this.timeStr = in.readString();
    }

    public static final Parcelable.Creator<SysMsgStateInfo> CREATOR = new Parcelable.Creator<SysMsgStateInfo>() {
        @Override
        public SysMsgStateInfo createFromParcel(Parcel source) {
            return new SysMsgStateInfo(source);
        }

        @Override
        public SysMsgStateInfo[] newArray(int size) {
            return new SysMsgStateInfo[size];
        }
    };

    public int getState() {

        return state;
    }
}
