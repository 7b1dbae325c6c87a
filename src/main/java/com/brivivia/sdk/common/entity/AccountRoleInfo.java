/*
 * Holds one role of an account, filled by Gson from the altid, altnickname and alttotalmoney keys,
 * and passed between components as a Parcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 账号角色信息
 */
public class AccountRoleInfo implements Parcelable {
    @SerializedName("altid")
    public String roleId;
    @SerializedName("altnickname")
    public String roleName;
    @SerializedName("alttotalmoney")
    public float totalPayMoney;

    public AccountRoleInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written as id, name, then total pay amount, and the Parcel constructor reads them
     * in that order; reordering either side mixes up the values.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.roleId);
        dest.writeString(this.roleName);
        dest.writeFloat(this.totalPayMoney);
    }

    public AccountRoleInfo(Parcel in) {
        this.roleId = in.readString();
        this.roleName = in.readString();
        this.totalPayMoney = in.readFloat();
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel, as AppInfo does for its role list.
     */
    public static final Creator<AccountRoleInfo> CREATOR = new Creator<AccountRoleInfo>() {
        @Override
        public AccountRoleInfo createFromParcel(Parcel source) {
            return new AccountRoleInfo(source);
        }

        @Override
        public AccountRoleInfo[] newArray(int size) {
            return new AccountRoleInfo[size];
        }
    };
}
