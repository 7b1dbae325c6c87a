/*
 * Describes one sub-account: its id, a cpUid, a nickname, an integer status, an app token and a
 * last-login time. Gson fills it either through parseFromJson or when it is nested under the key
 * alt in RebateRecordInfo. It is parcelled either on its own or inside that record.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 子账号信息
 */
public class SubAccountInfo implements Parcelable {
    /**
     * 子账号ID
     */
    @SerializedName(value = "altid")
    public String altId;
    /**
     * CP方用户id
     */
    @SerializedName(value = "cpuid")
    public String cpUid;
    /**
     * 昵称
     */
    @SerializedName(value = "nickname")
    public String nickName;
    /**
     * 子账号状态
     */
    @SerializedName(value = "status")
    public int status;
    /**
     * 通行证，类似于token
     */
    @SerializedName(value = "apptoken")
    public String appToken;
    /**
     * 最后登录时间
     */
    @SerializedName(value = "last_login_time")
    public long lastLoginTime;

    /**
     * Gson creates instances through this constructor, so keys missing from the JSON leave the
     * strings null and status and lastLoginTime at 0.
     */
    public SubAccountInfo() {
    }

    public String getAltId() {
        return altId;
    }

    public String getAppToken() {
        return appToken;
    }

    public String getCpUid() {
        return cpUid;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public String getNickName() {
        return nickName;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three strings, an int, a string and a long, in the exact order and types the
        // Parcel constructor reads. RebateRecordInfo writes this object inside its own parcel, so
        // a mismatch here also shifts that record's data.
        dest.writeString(this.altId);
        dest.writeString(this.cpUid);
        dest.writeString(this.nickName);
        dest.writeInt(this.status);
        dest.writeString(this.appToken);
        dest.writeLong(this.lastLoginTime);
    }

    public SubAccountInfo(Parcel in) {
        this.altId = in.readString();
        this.cpUid = in.readString();
        this.nickName = in.readString();
        this.status = in.readInt();
        this.appToken = in.readString();
        this.lastLoginTime = in.readLong();
    }

    /**
     * A null JSON string yields null, and malformed JSON throws JsonSyntaxException.
     */
    public static SubAccountInfo parseFromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, SubAccountInfo.class);
    }

    public static final Creator<SubAccountInfo> CREATOR = new Creator<SubAccountInfo>() {
        @Override
        public SubAccountInfo createFromParcel(Parcel source) {
            return new SubAccountInfo(source);
        }

        @Override
        public SubAccountInfo[] newArray(int size) {
            return new SubAccountInfo[size];
        }
    };
}
