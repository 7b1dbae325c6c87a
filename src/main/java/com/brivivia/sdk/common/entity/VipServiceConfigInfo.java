/*
 * Holds customer-service contact settings that Gson decodes from JSON (tips, nickname, gender,
 * avatar, and the service_qq and service_wx values) and moves them between components as a
 * Parcelable. writeToParcel and the Parcel constructor mirror each other field for field.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipServiceConfigInfo implements Parcelable {

    @SerializedName("service_tips")
    public String serviceTips;
    @SerializedName("service_nickname")
    public String serviceNickname;
    /**
     * A missing service_gender key leaves this at 0.
     */
    @SerializedName("service_gender")
    public int serviceGender;
    @SerializedName("service_avatar")
    public String serviceAvatar;
    @SerializedName("service_qq")
    public String serviceQq;
    @SerializedName("service_wx")
    public String serviceWx;

    public String getServiceAvatar() {
        return serviceAvatar;
    }

    public int getServiceGender() {
        return serviceGender;
    }

    public String getServiceNickname() {
        return serviceNickname;
    }

    public String getServiceQq() {
        return serviceQq;
    }

    public String getServiceTips() {
        return serviceTips;
    }

    public String getServiceWx() {
        return serviceWx;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gender is written third, as an int between strings. The constructor must read it at the same
     * position with readInt, or every string after it is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.serviceTips);
        dest.writeString(this.serviceNickname);
        dest.writeInt(this.serviceGender);
        dest.writeString(this.serviceAvatar);
        dest.writeString(this.serviceQq);
        dest.writeString(this.serviceWx);
    }

    /**
     * Gson creates instances through this constructor.
     */
    public VipServiceConfigInfo() {
    }

    public VipServiceConfigInfo(Parcel in) {
        this.serviceTips = in.readString();
        this.serviceNickname = in.readString();
        this.serviceGender = in.readInt();
        this.serviceAvatar = in.readString();
        this.serviceQq = in.readString();
        this.serviceWx = in.readString();
    }

    /**
     * Rebuilds instances from a Parcel through the Parcel constructor; newArray supports typed
     * arrays of this class.
     */
    public static final Creator<VipServiceConfigInfo> CREATOR = new Creator<VipServiceConfigInfo>() {
        @Override
        public VipServiceConfigInfo createFromParcel(Parcel source) {
            return new VipServiceConfigInfo(source);
        }

        @Override
        public VipServiceConfigInfo[] newArray(int size) {
            return new VipServiceConfigInfo[size];
        }
    };
}
