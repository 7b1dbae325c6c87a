/*
 * Holds one coupon recharge entry, decoded by Gson. Its fields are an order id, an int amount,
 * payment type and target texts, a tip, a long time value and a preformatted time string. It
 * passes as a Parcelable in the order orderId, money, payTypeDesc, targetDesc, tip, time, timeStr.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 点券充值记录实体
 */
public class PayRecordInfo implements Parcelable {

    @SerializedName("orderid")
    public String orderId;
    /**
     * money is kept as the raw int from JSON, and this class does no formatting of it.
     */
    @SerializedName("money")
    public int money;

    @SerializedName("paytypedesc")
    public String payTypeDesc;

    @SerializedName("targetdesc")
    public String targetDesc;

    @SerializedName("tip")
    public String tip;

    /**
     * time has no getter, unlike timeStr, so only the public field exposes the numeric value.
     * Because it is a long, the parcel code must keep using writeLong and readLong for it.
     */
    @SerializedName("time")
    public long time;

    @SerializedName("timestring")
    public String timeStr;

    public int getMoney() {
        return money;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayTypeDesc() {
        return payTypeDesc;
    }

    public String getTargetDesc() {
        return targetDesc;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getTip() {
        return tip;
    }

    public PayRecordInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeInt(this.money);
        dest.writeString(this.payTypeDesc);
        dest.writeString(this.targetDesc);
        dest.writeString(this.tip);
        dest.writeLong(this.time);
        dest.writeString(this.timeStr);
    }

    public PayRecordInfo(Parcel in) {
        this.orderId = in.readString();
        this.money = in.readInt();
        this.payTypeDesc = in.readString();
        this.targetDesc = in.readString();
        this.tip = in.readString();
        this.time = in.readLong();
        this.timeStr = in.readString();
    }

    public static final Parcelable.Creator<PayRecordInfo> CREATOR = new Parcelable.Creator<PayRecordInfo>() {
        @Override
        public PayRecordInfo createFromParcel(Parcel source) {
            return new PayRecordInfo(source);
        }

        @Override
        public PayRecordInfo[] newArray(int size) {
            return new PayRecordInfo[size];
        }
    };
}
