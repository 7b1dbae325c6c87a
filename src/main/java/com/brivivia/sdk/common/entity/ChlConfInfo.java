/*
 * Holds display settings read from JSON: a title, a coin name, and three values stored under the
 * sdkicon, coin_pay_able_icon and msg_header keys. parse builds an instance from a JSON string,
 * read-only getters expose the fields, and the Parcelable methods send all five strings in a fixed
 * order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ChlConfInfo implements Parcelable {

    @SerializedName("title")
    public String title;

    @SerializedName("coinname")
    public String coinName;

    /**
     * The field name differs from its JSON key sdkicon; Gson matches on the annotation, so
     * renaming the field is harmless, but changing the key string stops it from being filled.
     */
    @SerializedName("sdkicon")
    public String floatIcon;

    @SerializedName("coin_pay_able_icon")
    public String coinPayIcon;

    @SerializedName("msg_header")
    public String msgHeaderIcon;

    public ChlConfInfo() {
    }

    public String getCoinName() {
        return coinName;
    }

    public String getCoinPayIcon() {
        return coinPayIcon;
    }

    public String getFloatIcon() {
        return floatIcon;
    }

    public String getMsgHeaderIcon() {
        return msgHeaderIcon;
    }

    public String getTitle() {
        return title;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order title, coinName, floatIcon, coinPayIcon, msgHeaderIcon is the format the Parcel
     * constructor reads back, and null strings round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.coinName);
        dest.writeString(this.floatIcon);
        dest.writeString(this.coinPayIcon);
        dest.writeString(this.msgHeaderIcon);
    }

    public ChlConfInfo(Parcel in) {
        this.title = in.readString();
        this.coinName = in.readString();
        this.floatIcon = in.readString();
        this.coinPayIcon = in.readString();
        this.msgHeaderIcon = in.readString();
    }

    public static final Creator<ChlConfInfo> CREATOR = new Creator<ChlConfInfo>() {
        @Override
        public ChlConfInfo createFromParcel(Parcel source) {
            return new ChlConfInfo(source);
        }

        @Override
        public ChlConfInfo[] newArray(int size) {
            return new ChlConfInfo[size];
        }
    };

    /**
     * A new Gson is made on each call; a null string yields null, and malformed JSON throws a
     * JsonSyntaxException.
     */
    public static ChlConfInfo parse(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, ChlConfInfo.class);
    }
}
