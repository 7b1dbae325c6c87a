/*
 * Describes an APK package from JSON: size, hash, version code and name, package name and short
 * URL. parse builds an instance from a JSON string, and the Parcelable methods pass it between
 * components with the six fields in a fixed order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * Btgo App信息
 */
public class BtgoAppInfo implements Parcelable {
    // APK 大小
    @SerializedName("apksize")
    public long apkSize;

    // APK 哈希值
    @SerializedName("hash")
    public String hash;

    // APK 版本号
    @SerializedName("versioncode")
    public int versionCode;

    // APK 版本名称
    @SerializedName("version")
    public String version;

    // APK 包名
    @SerializedName("packagename")
    public String packageName;

    // APK 短链url
    @SerializedName("shorturl")
    public String shortUrl;


    /**
     * A new Gson is made on each call; a null string yields null, and keys that are absent leave
     * fields at 0 or null.
     */
    public static BtgoAppInfo parse(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, BtgoAppInfo.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The first write is the long apkSize, so the Parcel constructor must start with readLong;
     * reading an int there would misalign all later fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.apkSize);
        dest.writeString(this.hash);
        dest.writeInt(this.versionCode);
        dest.writeString(this.version);
        dest.writeString(this.packageName);
        dest.writeString(this.shortUrl);
    }

    public BtgoAppInfo(Parcel in) {
        this.apkSize = in.readLong();
        this.hash = in.readString();
        this.versionCode = in.readInt();
        this.version = in.readString();
        this.packageName = in.readString();
        this.shortUrl = in.readString();
    }

    public static final Parcelable.Creator<BtgoAppInfo> CREATOR = new Parcelable.Creator<BtgoAppInfo>() {
        @Override
        public BtgoAppInfo createFromParcel(Parcel source) {
            return new BtgoAppInfo(source);
        }

        @Override
        public BtgoAppInfo[] newArray(int size) {
            return new BtgoAppInfo[size];
        }
    };

    /**
     * The public no-arg constructor lets Gson create instances, with every field at 0 or null
     * until it is filled.
     */
    public BtgoAppInfo() {
    }

    public String getShortUrl() {
        return shortUrl;
    }
}
