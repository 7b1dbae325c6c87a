/*
 * Describes one purchasable VIP option, decoded by Gson as an element of VipInfo's viplist and
 * parcelled inside that list. writeToParcel and the Parcel constructor copy the same nine fields
 * in the same order and must stay in step.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipOptionInfo implements Parcelable {
    @SerializedName("monthdesc")
    public String title;
    @SerializedName("price")
    public String price;
    @SerializedName("originalprice")
    public String oldPrice;
    @SerializedName("money")
    public String moneyStr;
    @SerializedName("coin")
    public String rebateCoin;
    /**
     * When the JSON omits vip_level, isrecommend or isdiscount, these primitives stay at 0, false
     * and false.
     */
    @SerializedName("vip_level")
    public int vipLevel;
    @SerializedName("isrecommend")

    public boolean isRecommend;
    @SerializedName("isdiscount")

    public boolean isDiscount;
    @SerializedName("icon")
    public String vipGradeIcon;

    public VipOptionInfo() {
    }

    public String  getMoneyStr() {
        return moneyStr;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getRebateCoin() {
        return rebateCoin;
    }

    public String getTitle() {
        return title;
    }
    public String getVipGradeIcon() {
        return vipGradeIcon;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    public boolean isRecommend() {
        return isRecommend;
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.price);
        dest.writeString(this.oldPrice);
        dest.writeString(this.moneyStr);
        dest.writeString(this.rebateCoin);
        dest.writeInt(this.vipLevel);
        // Each flag travels as one byte, 1 for true and 0 for false. The constructor treats any
        // nonzero byte as true and must read the two bytes in this order, recommend then discount.
        dest.writeByte(this.isRecommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isDiscount ? (byte) 1 : (byte) 0);
        dest.writeString(this.vipGradeIcon);
    }

    /**
     * VipInfo's createTypedArrayList calls this once per option.
     */
    public static final Creator<VipOptionInfo> CREATOR = new Creator<VipOptionInfo>() {
        @Override
        public VipOptionInfo createFromParcel(Parcel source) {
            return new VipOptionInfo(source);
        }

        @Override
        public VipOptionInfo[] newArray(int size) {
            return new VipOptionInfo[size];
        }
    };

    /**
     * Reads in exactly the write order; vipGradeIcon is last on both sides.
     */
    public VipOptionInfo(Parcel in) {
        this.title = in.readString();
        this.price = in.readString();
        this.oldPrice = in.readString();
        this.moneyStr = in.readString();
        this.rebateCoin = in.readString();
        this.vipLevel = in.readInt();
        this.isRecommend = in.readByte() != 0;
        this.isDiscount = in.readByte() != 0;
        this.vipGradeIcon=in.readString();
    }

}
