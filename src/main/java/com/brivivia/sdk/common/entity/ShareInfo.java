/*
 * Holds share content as four strings: title, intro, image and link. Gson fills them from the keys
 * title, intro, img and url, UserWelfareConfigInfo nests an instance, and the object moves between
 * Android components as a Parcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareInfo implements Parcelable {

    /**
     * 分享标题
     */
    @SerializedName(value = "title")
    public String title;
    /**
     * 分享简介
     */
    @SerializedName(value = "intro")
    public String intro;
    /**
     * 分享图片
     */
    @SerializedName(value = "img")
    public String img;
    /**
     * 分享链接
     */
    @SerializedName(value = "url")
    public String url;


    public ShareInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four strings are written in field order, and the Parcel constructor must read them
        // in the same order. Because all four share one type, swapping two would silently swap
        // their values rather than fail.
        dest.writeString(this.title);
        dest.writeString(this.intro);
        dest.writeString(this.img);
        dest.writeString(this.url);
    }

    public ShareInfo(Parcel in) {
        this.title = in.readString();
        this.intro = in.readString();
        this.img = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<ShareInfo> CREATOR = new Parcelable.Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel source) {
            return new ShareInfo(source);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };
}
