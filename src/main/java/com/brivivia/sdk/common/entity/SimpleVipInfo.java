/*
 * Pairs a VIP level, kept as a string, with an integer payMoney. Both are read from the JSON keys
 * level and paymoney and passed between Android components as a Parcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SimpleVipInfo implements Parcelable {
    /**
     * VIP等级
     */
    @SerializedName(value = "level")
    public String level;

    /**
     * 升级所需的充值金额
     */
    @SerializedName(value = "paymoney")
    public int payMoney;

    /**
     * Gson uses this constructor, so a missing paymoney key leaves payMoney at 0.
     */
    public SimpleVipInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string is written first and the int second; the Parcel constructor reads in this
        // order, and a mismatch would misread both values.
        dest.writeString(this.level);
        dest.writeInt(this.payMoney);
    }

    public SimpleVipInfo(Parcel in) {
        this.level = in.readString();
        this.payMoney = in.readInt();
    }

    public static final Parcelable.Creator<SimpleVipInfo> CREATOR = new Parcelable.Creator<SimpleVipInfo>() {
        @Override
        public SimpleVipInfo createFromParcel(Parcel source) {
            return new SimpleVipInfo(source);
        }

        @Override
        public SimpleVipInfo[] newArray(int size) {
            return new SimpleVipInfo[size];
        }
    };
}
