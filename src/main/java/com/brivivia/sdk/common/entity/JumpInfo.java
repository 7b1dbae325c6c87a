/*
 * Describes a jump target made of an int action type, a title, a URL, extra data and an id. It is
 * parsed from JSON by fromJson and passed between components as a Parcelable, where id is written
 * second although it is declared last.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 跳转页面、url等实体
 */
public class JumpInfo implements Parcelable {
    @SerializedName("actid")
    public int type;
    @SerializedName("title")
    public String title;
    @SerializedName("url")
    public String url;
    @SerializedName("actdata")
    public String data;            //保存一些具体跳转后参数啦
    @SerializedName("dataid")
    public String id;              //专题id等

    public String getData() {
        return data;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds a new Gson on each call, and keys absent from the JSON leave type at 0 and the
     * strings null.
     */
    public static JumpInfo fromJson(String json) {
        return new Gson().fromJson(json, JumpInfo.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is type, id, title, url, data, and the Parcel constructor reads in that same
        // order, so the two methods must change together.
        dest.writeInt(this.type);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.data);
    }

    public JumpInfo() {
    }

    public JumpInfo(Parcel in) {
        this.type = in.readInt();
        this.id = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.data = in.readString();
    }

    public static final Parcelable.Creator<JumpInfo> CREATOR = new Parcelable.Creator<JumpInfo>() {
        @Override
        public JumpInfo createFromParcel(Parcel source) {
            return new JumpInfo(source);
        }

        @Override
        public JumpInfo[] newArray(int size) {
            return new JumpInfo[size];
        }
    };
}
