/*
 * Holds one coupon, parsed by Gson from JSON and passed between Android components as a
 * Parcelable. It nests a ShareInfo and an AppInfo, which are parcelled through their own CREATORs.
 * Most getters return fields unchanged; getValueText and getLimitValueText instead pass the int
 * amounts to DeviceInfo.formatPrice for display. isReceived and useTimeStr are the only fields
 * with setters, so they are the only ones changed after parsing.
 */
package com.brivivia.sdk.common.entity;

import app.device.DeviceInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CouponInfo implements Parcelable {
    @SerializedName("coupon")
    public String couponId; //优惠券ID
    @SerializedName("quota")
    public int value; //优惠券面额
    @SerializedName("quotalevel")
    public int limitValue; //优惠券使用门槛
    @SerializedName("content")
    public String content; //优惠券简介
    @SerializedName("timestring")
    public String time; //有效期
    @SerializedName("use_cond")
    public String useCond;
    @SerializedName("utime_str")
    public String useTimeStr;
    @SerializedName("range")
    public String range; //适用范围
    @SerializedName("shareinfo")
    public ShareInfo shareInfo; //优惠券分享信息
    @SerializedName("sharetag")
    public String shareTag; //分享文案
    @SerializedName("coupontitle")
    public String couponTitle; //优惠券标题
    @SerializedName("couponicon")
    public String couponIcon; //优惠券icon
    @SerializedName("type")
    public String type;  //优惠券类型
    /**
     * The -1 initializer survives parsing when is_received is absent, because Gson builds the
     * object through the no-argument constructor. A reading of -1 therefore tells a missing key
     * apart from a sent 0, unless the server itself sends -1.
     */
    @SerializedName("is_received")
    public int isReceived = -1; //领取状态
    @SerializedName("app")
    public AppInfo appInfo;    // 适用游戏
    @SerializedName("end_receive")
    public String endReceive;
    @SerializedName("ruleid")
    public String ruleId;    //规则ID
    @SerializedName("issued_count")
    public int count;           //总发放数量
    /**
     * Uses the same -1 default as isReceived, so an absent surplus_count can be told apart from a
     * real count of 0.
     */
    @SerializedName("surplus_count")
    public int remainCount = -1;       //剩余数量

    /**
     * Parcel order differs from declaration order: useCond is read fourth, before content, to
     * match writeToParcel. Each nested object is read with its own class's loader so its CREATOR
     * can be found. A null written by writeParcelable comes back as null.
     */
    public CouponInfo(Parcel parcel) {
        couponId = parcel.readString();
        value = parcel.readInt();
        limitValue = parcel.readInt();
        useCond = parcel.readString();
        content = parcel.readString();
        time = parcel.readString();
        useTimeStr = parcel.readString();
        range = parcel.readString();
        shareInfo = parcel.readParcelable(ShareInfo.class.getClassLoader());
        shareTag = parcel.readString();
        couponTitle = parcel.readString();
        couponIcon = parcel.readString();
        type = parcel.readString();
        isReceived = parcel.readInt();
        appInfo = parcel.readParcelable(AppInfo.class.getClassLoader());
        endReceive = parcel.readString();
        ruleId = parcel.readString();
        count = parcel.readInt();
        remainCount = parcel.readInt();
    }

    public CouponInfo() {
    }

    public void setIsReceived(int isReceived) {
        this.isReceived = isReceived;
    }

    public String getContent() {
        return content;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getCouponTitle() {
        return couponTitle;
    }

    public int getIsReceived() {
        return isReceived;
    }

    /**
     * Passes the raw threshold int to DeviceInfo.formatPrice, so any unit or text formatting
     * happens there. limitValue itself stays unchanged.
     */
    public String getLimitValueText() {
        return DeviceInfo.formatPrice(limitValue) ;
    }

    public String getRange() {
        return range;
    }

    public String getShareTag() {
        return shareTag;
    }

    public String getTime() {
        return time;
    }

    public String getUseTimeStr() {
        return useTimeStr;
    }

    public int getValue() {
        return value;
    }

    /**
     * Formats the face value the same way as getLimitValueText; the raw amount remains available
     * through getValue.
     */
    public String getValueText() {
        return DeviceInfo.formatPrice(value) ;
    }

    public String getType() {
        return type;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor field for field. Inserting a write here without the
        // matching read shifts every later value; for example, content would then be read into
        // useCond.
        dest.writeString(couponId);
        dest.writeInt(value);
        dest.writeInt(limitValue);
        dest.writeString(useCond);
        dest.writeString(content);
        dest.writeString(time);
        dest.writeString(useTimeStr);
        dest.writeString(range);
        // writeParcelable accepts a null shareInfo and passes flags on to ShareInfo's own
        // writeToParcel.
        dest.writeParcelable(shareInfo, flags);
        dest.writeString(shareTag);
        dest.writeString(couponTitle);
        dest.writeString(couponIcon);
        dest.writeString(type);
        dest.writeInt(isReceived);
        dest.writeParcelable(appInfo, flags);
        dest.writeString(endReceive);
        dest.writeString(ruleId);
        dest.writeInt(count);
        dest.writeInt(remainCount);
    }

    /**
     * Android uses CREATOR to rebuild coupons and coupon arrays from a Parcel. Gson skips it
     * because it is static.
     */
    public static final Creator<CouponInfo> CREATOR = new Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel source) {
            return new CouponInfo(source);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public String getRuleId() {
        return ruleId;
    }

    public int getCount() {
        return count;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setUseTimeStr(String useTimeStr) {
        this.useTimeStr = useTimeStr;
    }
}
