/*
 * Holds one rebate order record: game, user, amount, payment time, optional role and server
 * fields, and a nested SubAccountInfo. It is decoded by fromJson and passed as a Parcelable.
 * orderId, money, timeStr, appName and userName also have setters, so they can be changed after
 * decoding. getFormattedMoney turns the int money into display text through
 * DeviceInfo.formatPrice. Parcel write and read follow declaration order, with subAccountInfo
 * last.
 */
package com.brivivia.sdk.common.entity;

import app.device.DeviceInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 返利信息实体
 */
public class RebateInfo implements Parcelable {
    @SerializedName("icon")
    public String icon;                          //图标
    @SerializedName("orderid")
    public String orderId;                       //订单号
    @SerializedName("username")
    public String userName;                      //用户名
    @SerializedName("paytime")
    public long payTime;                         //支付时间
    @SerializedName("timestring")
    public String timeStr;                      //时间的文字描述
    @SerializedName("money")
    public int money;                           //返利金额
    @SerializedName("appid")
    public String appId;                         //游戏id
    @SerializedName("appname")
    public String appName;                       //游戏名
    @SerializedName("content")
    public String content;                       //描述

    //需要填写角色信息的参数
    @SerializedName("rolename")
    public String roleName;
    @SerializedName("role")
    public String roleId;
    @SerializedName("servername")
    public String serverName;                             //游戏区服
    /**
     * An int flag, and Gson leaves it at 0 when the needrole key is absent.
     */
    @SerializedName("needrole")
    public int needRole;                        //是否需要填写角色信息

    /**
     * The alt key holds a nested object that Gson decodes into SubAccountInfo.
     */
    @SerializedName("alt")
    public SubAccountInfo subAccountInfo;               //子账号信息

    /**
     * Creates a new Gson on each call. Missing keys leave ints and longs at 0, and leave the
     * strings and subAccountInfo null.
     */
    public static RebateInfo fromJson(String json) {
        return new Gson().fromJson(json, RebateInfo.class);
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getIcon() {
        return icon;
    }

    public int getNeedRole() {
        return needRole;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPayTime() {
        return payTime;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerName() {
        return serverName;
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
        dest.writeString(this.icon);
        dest.writeString(this.orderId);
        dest.writeString(this.userName);
        dest.writeLong(this.payTime);
        dest.writeString(this.timeStr);
        dest.writeInt(this.money);
        dest.writeString(this.appId);
        dest.writeString(this.appName);
        dest.writeString(this.content);
        dest.writeString(this.roleName);
        dest.writeString(this.roleId);
        dest.writeString(this.serverName);
        dest.writeInt(this.needRole);
        // Written last with writeParcelable, which also records the class name, so null passes
        // through as null. The Parcel constructor must read it last too, using SubAccountInfo's
        // class loader.
        dest.writeParcelable(this.subAccountInfo, flags);
    }

    public RebateInfo() {
    }

    public RebateInfo(Parcel in) {
        this.icon = in.readString();
        this.orderId = in.readString();
        this.userName = in.readString();
        this.payTime = in.readLong();
        this.timeStr = in.readString();
        this.money = in.readInt();
        this.appId = in.readString();
        this.appName = in.readString();
        this.content = in.readString();
        this.roleName = in.readString();
        this.roleId = in.readString();
        this.serverName = in.readString();
        this.needRole = in.readInt();
        this.subAccountInfo = in.readParcelable(SubAccountInfo.class.getClassLoader());
    }

    public static final Creator<RebateInfo> CREATOR = new Creator<RebateInfo>() {
        @Override
        public RebateInfo createFromParcel(Parcel source) {
            return new RebateInfo(source);
        }

        @Override
        public RebateInfo[] newArray(int size) {
            return new RebateInfo[size];
        }
    };

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    public String getContent() {
        return content;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Reads money on every call, so a value set through setMoney shows up in the next result. No
     * unit conversion happens in this class before DeviceInfo.formatPrice.
     */
    public String getFormattedMoney() {
        return DeviceInfo.formatPrice(money);
    }

    public String getAppId() {
        return appId;
    }
}
