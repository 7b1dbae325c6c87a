/*
 * Carries one rebate application record. It holds user, app, server and role strings, a remark, an
 * integer money amount, apply and credit times both as longs and as preformatted strings, and an
 * optional nested SubAccountInfo. Gson fills the public fields through their SerializedName keys,
 * and setters let callers overwrite role, role name, server, remark and sub-account after parsing.
 * The record is parcelled with its sub-account written inside the same parcel.
 */
package com.brivivia.sdk.common.entity;

import app.device.DeviceInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 渠道服申请返利记录
 */
public class RebateRecordInfo implements Parcelable {

    /**
     * Android looks up this field by the name CREATOR when unparcelling, so it must stay public,
     * static and final under that name.
     */
    public static final Parcelable.Creator<RebateRecordInfo> CREATOR = new Parcelable.Creator<RebateRecordInfo>() {
        @Override
        public RebateRecordInfo createFromParcel(Parcel in) {
            return new RebateRecordInfo(in);
        }

        @Override
        public RebateRecordInfo[] newArray(int size) {
            return new RebateRecordInfo[size];
        }
    };
    /**
     * id
     */
    @SerializedName(value = "id")
    public String id;
    /**
     * 用户名
     */
    @SerializedName(value = "username")
    public String userName;
    /**
     * 游戏名称
     */
    @SerializedName(value = "appname")
    public String appName;
    /**
     * 区服
     */
    @SerializedName(value = "servername")
    public String server;
    /**
     * 角色ID
     */
    @SerializedName(value = "role")
    public String role;
    /**
     * 角色名称
     */
    @SerializedName(value = "rolename")
    public String roleName;
    /**
     * 说明
     */
    @SerializedName(value = "remark")
    public String remark;
    /**
     * 金额
     */
    @SerializedName(value = "money")
    public int money;
    /**
     * 申请时间
     */
    @SerializedName(value = "paytime")
    public long payTime;
    /**
     * 申请时间(日期)
     */
    @SerializedName(value = "paytimestring")
    public String payTimeStr;
    /**
     * 到账时间
     */
    @SerializedName(value = "time")
    public long time;
    /**
     * 到账时间(日期)
     */
    @SerializedName(value = "timestring")
    public String timeStr;
    /**
     * 子账号
     */
    @SerializedName(value = "alt")
    public SubAccountInfo subAccountInfo;

    public RebateRecordInfo() {
    }

    public String getAppName() {
        return appName;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServer(String server) {
        this.server = server;
    }

    public String getRole() {
        return role;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServer() {
        return server;
    }

    public SubAccountInfo getSubAccountInfo() {
        return subAccountInfo;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getUserName() {
        return userName;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value is written in the exact order and type that the Parcel constructor reads it
        // back; adding a field means adding it at the same position in both methods.
        dest.writeString(this.id);
        dest.writeString(this.userName);
        dest.writeString(this.appName);
        dest.writeString(this.server);
        dest.writeString(this.role);
        dest.writeString(this.roleName);
        dest.writeString(this.remark);
        dest.writeInt(this.money);
        dest.writeLong(this.payTime);
        dest.writeString(this.payTimeStr);
        dest.writeLong(this.time);
        dest.writeString(this.timeStr);
        // writeParcelable stores the nested object's class name before its data, and writes a null
        // marker when subAccountInfo is null, so a record without a sub-account still round-trips.
        dest.writeParcelable(this.subAccountInfo, flags);
    }

    public RebateRecordInfo(Parcel in) {
        this.id = in.readString();
        this.userName = in.readString();
        this.appName = in.readString();
        this.server = in.readString();
        this.role = in.readString();
        this.roleName = in.readString();
        this.remark = in.readString();
        this.money = in.readInt();
        this.payTime = in.readLong();
        this.payTimeStr = in.readString();
        this.time = in.readLong();
        this.timeStr = in.readString();
        // The class loader of SubAccountInfo lets readParcelable resolve the stored class name; it
        // returns null when a null marker was written.
        this.subAccountInfo = in.readParcelable(SubAccountInfo.class.getClassLoader());
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Passes the raw integer money value to DeviceInfo.formatPrice, so the returned text depends
     * entirely on that helper.
     */
    public String getFormattedMoney() {
        return DeviceInfo.formatPrice(money);
    }

    public String getPayTimeStr() {
        return payTimeStr;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Replaces the nested sub-account; writeToParcel then writes the new object, or the null
     * marker if null is passed.
     */
    public void setSubAccountInfo(SubAccountInfo subAccountInfo) {
        this.subAccountInfo = subAccountInfo;
    }
}
