/*
 * Holds a settlement account id, account text and an idcard_photos string from JSON, and parcels
 * the three strings in a fixed order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 结算账户信息
 */
public class BankAccountInfo implements Parcelable {
    @SerializedName("settleaccountid")
    public String accountId;

    @SerializedName("accountinfo")
    public String accountName;

    @SerializedName("idcard_photos")
    public String idcardPhotos;

    public BankAccountInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order accountId, accountName, idcardPhotos is shared with the Parcel constructor, and
     * null strings come back as null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accountId);
        dest.writeString(this.accountName);
        dest.writeString(this.idcardPhotos);
    }

    public BankAccountInfo(Parcel in) {
        this.accountId = in.readString();
        this.accountName = in.readString();
        this.idcardPhotos = in.readString();
    }

    /**
     * Lets Android rebuild single instances and arrays of this type from a Parcel.
     */
    public static final Creator<BankAccountInfo> CREATOR = new Creator<BankAccountInfo>() {
        @Override
        public BankAccountInfo createFromParcel(Parcel source) {
            return new BankAccountInfo(source);
        }

        @Override
        public BankAccountInfo[] newArray(int size) {
            return new BankAccountInfo[size];
        }
    };
}
