/*
 * Holds two text fields, the rebate application note and the rebate history note, which Gson fills
 * from the JSON keys apply and history and which Android can copy through a Parcel.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 渠道服申请返利说明
 */
public class RebateIntroInfo implements Parcelable {
    /**
     * 渠道服申请返利说明
     */
    @SerializedName(value = "apply")
    public String apply;
    /**
     * 渠道服申请返利记录说明
     */
    @SerializedName(value = "history")
    public String history;

    public RebateIntroInfo() {
    }

    /**
     * Keys absent from the JSON leave the matching field null, and malformed JSON makes Gson throw
     * JsonSyntaxException.
     */
    public static RebateIntroInfo parseFromJson(String json) {
        return new Gson().fromJson(json, RebateIntroInfo.class);
    }

    public String getApply() {
        return apply;
    }

    public String getHistory() {
        return history;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads apply first and history second, so these writes must stay
        // in that order.
        dest.writeString(this.apply);
        dest.writeString(this.history);
    }

    public RebateIntroInfo(Parcel in) {
        this.apply = in.readString();
        this.history = in.readString();
    }

    public static final Creator<RebateIntroInfo> CREATOR = new Creator<RebateIntroInfo>() {
        @Override
        public RebateIntroInfo createFromParcel(Parcel source) {
            return new RebateIntroInfo(source);
        }

        @Override
        public RebateIntroInfo[] newArray(int size) {
            return new RebateIntroInfo[size];
        }
    };
}
