package com.brivivia.sdk.api;

import app.device.DeviceInfo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏订单信息，由游戏通过 SDK 支付接口传入
 */
public class PayInfo implements Parcelable {
    // 订单金额，单位分
    public int money;
    // 实付金额，单位分
    public int realMoney;
    // 使用的代金券id
    public String coupon;
    public String goodsId;
    // 小号id及小号所属应用
    public String altId;
    public String altAppId;
    // 游戏订单号
    public String orderId;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    // 透传参数
    public String ext;

    public PayInfo() {
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    /**
     * 订单金额，单位元
     */
    public String getMoneyYuan() {
        return DeviceInfo.formatPrice(money);
    }

    /**
     * 订单金额折合的GO币数（1元=1GO币）
     */
    public float getCoinOfMoney() {
        return money / 100f;
    }

    public int getRealMoney() {
        return realMoney;
    }

    public void setRealMoney(int realMoney) {
        this.realMoney = realMoney;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public String getAltId() {
        return altId;
    }

    public String getAltAppId() {
        return altAppId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getServerId() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getExt() {
        return ext;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.money);
        dest.writeInt(this.realMoney);
        dest.writeString(this.coupon);
        dest.writeString(this.goodsId);
        dest.writeString(this.altId);
        dest.writeString(this.altAppId);
        dest.writeString(this.orderId);
        dest.writeString(this.serverId);
        dest.writeString(this.serverName);
        dest.writeString(this.roleId);
        dest.writeString(this.roleName);
        dest.writeString(this.roleLevel);
        dest.writeString(this.ext);
    }

    public PayInfo(Parcel in) {
        this.money = in.readInt();
        this.realMoney = in.readInt();
        this.coupon = in.readString();
        this.goodsId = in.readString();
        this.altId = in.readString();
        this.altAppId = in.readString();
        this.orderId = in.readString();
        this.serverId = in.readString();
        this.serverName = in.readString();
        this.roleId = in.readString();
        this.roleName = in.readString();
        this.roleLevel = in.readString();
        this.ext = in.readString();
    }

    public static final Creator<PayInfo> CREATOR = new Creator<PayInfo>() {
        @Override
        public PayInfo createFromParcel(Parcel source) {
            return new PayInfo(source);
        }

        @Override
        public PayInfo[] newArray(int size) {
            return new PayInfo[size];
        }
    };
}
