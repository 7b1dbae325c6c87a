/*
 * Holds a tag label and its color value as two strings, read from the JSON keys tag and color and
 * passed between Android components as a Parcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 标签信息
 */
public class TagInfo implements Parcelable {
    /**
     * 标签内容
     */
    @SerializedName(value = "tag")
    public String tag;
    /**
     * 标签颜色色值
     */
    @SerializedName(value = "color")
    public String color;

    public TagInfo() {
    }

    /**
     * Returns the color exactly as received; nothing here parses or validates it, so any format
     * check is up to the caller.
     */
    public String getColor() {
        return color;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // tag is written before color, and the Parcel constructor reads them in that order.
        dest.writeString(this.tag);
        dest.writeString(this.color);
    }

    public TagInfo(Parcel in) {
        this.tag = in.readString();
        this.color = in.readString();
    }

    public static final Parcelable.Creator<TagInfo> CREATOR = new Parcelable.Creator<TagInfo>() {
        @Override
        public TagInfo createFromParcel(Parcel source) {
            return new TagInfo(source);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }
    };
}
