/*
 * Holds the user welfare settings: an integer display state, a tip, a title, a share tag and a
 * nested ShareInfo. parseFromJson builds the whole object from JSON, and Gson also builds the
 * nested ShareInfo from the shareinfo key. The Parcelable methods copy it with the nested object
 * included.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 用户福利配置信息
 */
public class UserWelfareConfigInfo implements Parcelable {

    /**
     * 用户福利显示状态
     */
    @SerializedName(value = "isgivingcoupon")
    public int state;
    /**
     * 领取优惠券的提示
     */
    @SerializedName(value = "givingcoupontip")
    public String tip;
    /**
     * 优惠券标题
     */
    @SerializedName(value = "coupontitle")
    public String title;

    /**
     * 赠送代金券分享tag
     */
    @SerializedName(value = "sharetag")
    public String shareTag;
    /**
     * 分享参数
     */
    @SerializedName(value = "shareinfo")
    public ShareInfo shareInfo;


    public UserWelfareConfigInfo() {
    }

    /**
     * A null string yields null, and a missing shareinfo key leaves shareInfo null.
     */
    public static UserWelfareConfigInfo parseFromJson(String josn) {
        return new Gson().fromJson(josn, UserWelfareConfigInfo.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.state);
        dest.writeString(this.tip);
        dest.writeString(this.title);
        dest.writeString(this.shareTag);
        // writeParcelable stores ShareInfo's class name and data, or a null marker, so the Parcel
        // constructor's readParcelable must come at this same position.
        dest.writeParcelable(this.shareInfo, flags);
    }

    public UserWelfareConfigInfo(Parcel in) {
        this.state = in.readInt();
        this.tip = in.readString();
        this.title = in.readString();
        this.shareTag = in.readString();
        // ShareInfo's class loader is passed so readParcelable can resolve the stored class name.
        this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserWelfareConfigInfo> CREATOR = new Parcelable.Creator<UserWelfareConfigInfo>() {
        @Override
        public UserWelfareConfigInfo createFromParcel(Parcel source) {
            return new UserWelfareConfigInfo(source);
        }

        @Override
        public UserWelfareConfigInfo[] newArray(int size) {
            return new UserWelfareConfigInfo[size];
        }
    };
}
