/*
 * Collects customer-service contact settings: a wechat id and tip, several qq numbers with their
 * URLs, keys and tips, phone details, working hours, and the qiyuService flag with the qiYuGroupId
 * group id. Gson fills the public fields from the JSON keys named in each SerializedName, and
 * parseFromJson is the entry point for a whole JSON string. Getters expose a subset of the fields,
 * and the rest are read directly. As a Parcelable it writes eighteen strings, then an int, a
 * string and a long, in the order the Parcel constructor reads them back.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

//客服信息
public class ServiceInfo implements Parcelable {

    /**
     * 微信号
     */
    @SerializedName(value = "wechat_number")
    public String wechat;

    /**
     * 微信客服号提示语
     */
    @SerializedName(value = "wechat_field")
    public String wechatTip;

    /**
     * qq返利群号
     */
    @SerializedName(value = "qqfanli")
    public String qqFanLi;
    /**
     * qq返利群跳转URL
     */
    @SerializedName(value = "qqfanliurl")
    public String qqFanLiUrl;
    /**
     * qq返利群提示语
     */
    @SerializedName(value = "qqfanlitip")
    public String qqFanLiTip;

    /**
     * QQ号
     */
    @SerializedName(value = "qq")
    public String qq;

    /**
     * qq跳转地址
     */
    @SerializedName(value = "qqurl")
    public String qqChatUrl;

    /**
     * QQ客服提示语
     */
    @SerializedName(value = "qqtip")
    public String qqtTip;

    /**
     * Bound to the JSON key online. Neither this field nor online2 has a getter, so callers read
     * the public fields.
     */
    @SerializedName(value = "online")
    public String online;
    @SerializedName(value = "online2")
    public String online2;
    /**
     * 客服电话
     */
    @SerializedName(value = "phone")
    public String phone;
    /**
     * 电话客服提示语
     */
    @SerializedName(value = "phonetip")
    public String phoneTip;
    /**
     * 电话时间
     */
    @SerializedName(value = "phoneonline")
    public String phoneOnline;
    /**
     * QQ群客服群号
     */
    @SerializedName(value = "qqgroup")
    public String qqGroup;
    /**
     * QQ群客服群key
     */
    @SerializedName(value = "qqgroupkey")
    public String qqGroupKey;
    /**
     * QQ群客服群提示
     */
    @SerializedName(value = "qqgrouptip")
    public String qqGroupTip;
    /**
     * VIP礼包客服QQ
     */
    @SerializedName(value = "qqvip")
    public String qqVip;
    /**
     * VIP礼包客服QQ提示语
     */
    @SerializedName(value = "qqviptip")
    public String qqVipTip;
    /**
     * 是否开启七鱼客服
     */
    @SerializedName(value = "qiyu_service")
    public int qiyuService;
    /**
     * 服务工作时间
     */
    @SerializedName(value = "work_time")
    public String serviceWorkTime;
    /**
     * 七鱼客服组ID
     */
    @SerializedName(value = "qiyu_groupid")
    public long qiYuGroupId;

    /**
     * Gson instantiates through this no-arg constructor, so fields absent from the JSON keep Java
     * defaults: null strings, and 0 for qiyuService and qiYuGroupId.
     */
    public ServiceInfo() {
    }

    /**
     * A null JSON string yields null rather than an instance, and malformed JSON throws
     * JsonSyntaxException, so callers must handle both before reading fields.
     */
    public static ServiceInfo parseFromJson(String json) {
        return new Gson().fromJson(json, ServiceInfo.class);
    }

    public String getPhoneTip() {
        return phoneTip;
    }

    public int getQiyuService() {
        return qiyuService;
    }

    public String getPhone() {
        return phone;
    }

    public String getQq() {
        return qq;
    }

    public String getQqChatUrl() {
        return qqChatUrl;
    }

    public String getQqFanLi() {
        return qqFanLi;
    }

    public String getQqFanLiTip() {
        return qqFanLiTip;
    }

    public String getQqGroup() {
        return qqGroup;
    }

    public String getQqGroupKey() {
        return qqGroupKey;
    }

    public String getQqGroupTip() {
        return qqGroupTip;
    }

    public String getQqtTip() {
        return qqtTip;
    }

    public String getServiceWorkTime() {
        return serviceWorkTime;
    }

    public String getWechat() {
        return wechat;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wechat);
        dest.writeString(this.wechatTip);
        dest.writeString(this.qqFanLi);
        dest.writeString(this.qqFanLiUrl);
        dest.writeString(this.qqFanLiTip);
        dest.writeString(this.qq);
        dest.writeString(this.qqChatUrl);
        dest.writeString(this.qqtTip);
        dest.writeString(this.online);
        dest.writeString(this.online2);
        dest.writeString(this.phone);
        dest.writeString(this.phoneTip);
        dest.writeString(this.phoneOnline);
        dest.writeString(this.qqGroup);
        dest.writeString(this.qqGroupKey);
        dest.writeString(this.qqGroupTip);
        dest.writeString(this.qqVip);
        dest.writeString(this.qqVipTip);
        // qiyuService is the only int in the sequence and qiYuGroupId the only long, written last.
        // Each must be read back with readInt and readLong at the same positions, or every
        // following field is misread.
        dest.writeInt(this.qiyuService);
        dest.writeString(this.serviceWorkTime);
        dest.writeLong(this.qiYuGroupId);
    }

    /**
     * Reads each value back in the same position and type that writeToParcel wrote it; adding a
     * field means inserting it at the same spot in both methods.
     */
    public ServiceInfo(Parcel in) {
        this.wechat = in.readString();
        this.wechatTip = in.readString();
        this.qqFanLi = in.readString();
        this.qqFanLiUrl = in.readString();
        this.qqFanLiTip = in.readString();
        this.qq = in.readString();
        this.qqChatUrl = in.readString();
        this.qqtTip = in.readString();
        this.online = in.readString();
        this.online2 = in.readString();
        this.phone = in.readString();
        this.phoneTip = in.readString();
        this.phoneOnline = in.readString();
        this.qqGroup = in.readString();
        this.qqGroupKey = in.readString();
        this.qqGroupTip = in.readString();
        this.qqVip = in.readString();
        this.qqVipTip = in.readString();
        this.qiyuService = in.readInt();
        this.serviceWorkTime = in.readString();
        this.qiYuGroupId = in.readLong();
    }

    /**
     * Android finds this instance through the field name CREATOR when rebuilding a ServiceInfo, or
     * an array of them, from a Parcel.
     */
    public static final Creator<ServiceInfo> CREATOR = new Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel source) {
            return new ServiceInfo(source);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };
}
