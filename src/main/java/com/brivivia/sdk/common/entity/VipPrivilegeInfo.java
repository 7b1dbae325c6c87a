/*
 * Describes one VIP privilege entry, an element of VipInfo's vipprivilege list, with a title,
 * description and icon that Gson fills and Parcel copies.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipPrivilegeInfo implements  Parcelable{
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
    @SerializedName("icon")
    public String icon;

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel order is description, title, icon, which is not declaration order. The Parcel
     * constructor reads in this same order, and any change must be made to both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeString(this.title);
        dest.writeString(this.icon);
    }

    public VipPrivilegeInfo() {
    }

    public VipPrivilegeInfo(Parcel in) {
        this.description = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
    }

    /**
     * VipInfo's createTypedArrayList uses this to rebuild each privilege.
     */
    public static final Creator<VipPrivilegeInfo> CREATOR = new Creator<VipPrivilegeInfo>() {
        @Override
        public VipPrivilegeInfo createFromParcel(Parcel source) {
            return new VipPrivilegeInfo(source);
        }

        @Override
        public VipPrivilegeInfo[] newArray(int size) {
            return new VipPrivilegeInfo[size];
        }
    };
}
