/*
 * Represents a pushed message that may also describe an app to download, with its name, size,
 * hash, version, package name, URL and icon. fromJsonList decodes a JSON array into a list of
 * these. writeToParcel and the Parcel constructor copy all sixteen fields in declaration order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PushInfo implements Parcelable {
    @SerializedName("msgtype")
    public int msgType;
    @SerializedName("msgid")
    public int msgId;
    @SerializedName("time")
    public long time;
    @SerializedName("showtype")
    public int showType;
    /**
     * An int flag rather than a boolean, and JSON that omits it leaves it at 0.
     */
    @SerializedName("isforce")
    public int isForce;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("name")
    public String appName;
    /**
     * fileSize and time are longs, so the parcel code uses writeLong and readLong for them.
     * Writing either with writeInt would misalign all the fields that follow.
     */
    @SerializedName("filesize")
    public long fileSize;
    @SerializedName("filehash")
    public String fileHash;
    @SerializedName("versioncode")
    public int versionCode;
    @SerializedName("versionname")
    public String versionName;
    @SerializedName("packagename")
    public String packageName;
    @SerializedName("downloadurl")
    public String downloadUrl;
    @SerializedName("icon")
    public String iconUrl;
    /**
     * time, versionName, packageName, iconUrl and actType have no getters, so only their public
     * fields expose them.
     */
    @SerializedName("acttype")
    public int actType;

    public String getAppName() {
        return appName;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getFileHash() {
        return fileHash;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getIsForce() {
        return isForce;
    }

    public int getMsgId() {
        return msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getShowType() {
        return showType;
    }

    public String getTitle() {
        return title;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public PushInfo() {
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type ArrayList<PushInfo> at runtime,
     * which Gson needs to build PushInfo elements. A raw List type would yield maps instead. For
     * example, [{"msgid":1}] gives a one-element list whose msgId is 1.
     */
    public static List<PushInfo> fromJsonList(String json) {
        Type type = new TypeToken<ArrayList<PushInfo>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence matches the field declarations one to one, and the Parcel constructor
        // mirrors it, so any change must be made in both.
        dest.writeInt(this.msgType);
        dest.writeInt(this.msgId);
        dest.writeLong(this.time);
        dest.writeInt(this.showType);
        dest.writeInt(this.isForce);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.appName);
        dest.writeLong(this.fileSize);
        dest.writeString(this.fileHash);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.packageName);
        dest.writeString(this.downloadUrl);
        dest.writeString(this.iconUrl);
        dest.writeInt(this.actType);
    }

    public PushInfo(Parcel in) {
        this.msgType = in.readInt();
        this.msgId = in.readInt();
        this.time = in.readLong();
        this.showType = in.readInt();
        this.isForce = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.appName = in.readString();
        this.fileSize = in.readLong();
        this.fileHash = in.readString();
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.packageName = in.readString();
        this.downloadUrl = in.readString();
        this.iconUrl = in.readString();
        this.actType = in.readInt();
    }

    public static final Parcelable.Creator<PushInfo> CREATOR = new Parcelable.Creator<PushInfo>() {
        @Override
        public PushInfo createFromParcel(Parcel source) {
            return new PushInfo(source);
        }

        @Override
        public PushInfo[] newArray(int size) {
            return new PushInfo[size];
        }
    };
}
