/*
 * Holds one image record that Gson decodes from JSON keys named in @SerializedName: big and
 * thumbnail URLs, a GIF variant with its size, and video media fields. The record moves between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must list the same
 * fields in the same order. That order differs from declaration order: type goes first, and gifH
 * and gifSize go last. A new field has to be added at the same position in both methods.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 图片（包含静态和动态图）实体
 */
public class ImageInfo implements Parcelable {
    /**
     * Gson accepts any of the three keys imgurl, b or url for this one field, so feeds that use
     * different names still fill the same URL.
     */
    @SerializedName(value = "imgurl", alternate = {"b", "url"})
    public String bigImageUrl;            //大图地址

    @SerializedName("imgurlthumb")
    public String thumbImageUrl;          //缩略图地址

    @SerializedName("h")
    public int height;                    //高
    @SerializedName("w")
    public int width;                     //宽

    public String description;          //图片描述

    @SerializedName("gifurl")
    public String gifUrl;                 //gif图地址
    @SerializedName("gifw")
    public int gifW;                      //gif图宽度
    @SerializedName("gifh")
    public int gifH;                      //gif图高度
    @SerializedName("gifsize")
    public int gifSize;                      //gif图大小

    /**
     * The media height, width and thumb sizes are typed as strings, unlike the int image and GIF
     * sizes, so callers must parse them before doing arithmetic.
     */
    @SerializedName("media_source")
    public String mediaSource;
    @SerializedName("media_height")
    public String mediaHeight;            //视频高
    @SerializedName("media_width")
    public String mediaWidth;             //视频宽
    @SerializedName("media_thumb_h")
    public String mediaThumbH;            //视频缩略图高度
    @SerializedName("media_thumb_l")
    public String mediaThumbL;            //视频缩略图长度
    /**
     * type确定加载哪一种类型
     */
    @SerializedName("type")
    public String type;

    @Override
    public String toString() {
        // Only the GIF URL, big image URL, height and width appear in the text; the other fields
        // are left out.
        return "ImageInfo{" +
                "gifUrl='" + gifUrl + '\'' +
                ", bigImageUrl='" + bigImageUrl + '\'' +
                ", height=" + height +
                ", width=" + width +
                '}';
    }

    public ImageInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write has a matching read at the same position in ImageInfo(Parcel). For example,
        // moving gifH ahead of gifW here alone would load the GIF height into gifW.
        dest.writeString(this.type);
        dest.writeString(this.bigImageUrl);
        dest.writeString(this.thumbImageUrl);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeString(this.description);
        dest.writeString(this.gifUrl);
        dest.writeInt(this.gifW);
        dest.writeString(this.mediaSource);
        dest.writeString(this.mediaHeight);
        dest.writeString(this.mediaWidth);
        dest.writeString(this.mediaThumbH);
        dest.writeString(this.mediaThumbL);
        dest.writeInt(this.gifH);
        dest.writeInt(this.gifSize);
    }

    /**
     * Reads in exactly the writeToParcel order, and null strings written there come back as null.
     */
    public ImageInfo(Parcel in) {
        this.type = in.readString();
        this.bigImageUrl = in.readString();
        this.thumbImageUrl = in.readString();
        this.height = in.readInt();
        this.width = in.readInt();
        this.description = in.readString();
        this.gifUrl = in.readString();
        this.gifW = in.readInt();
        this.mediaSource = in.readString();
        this.mediaHeight = in.readString();
        this.mediaWidth = in.readString();
        this.mediaThumbH = in.readString();
        this.mediaThumbL = in.readString();
        this.gifH = in.readInt();
        this.gifSize = in.readInt();
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel source) {
            return new ImageInfo(source);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
