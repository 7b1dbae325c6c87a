/*
 * Collects assorted SDK settings from one JSON object, decoded by fromJson. They include an app
 * package name, game box recommendation texts, rebate and push flags, several tip strings and a
 * nested VIP service configuration. The rest are a VIP licence URL, a recommended activity image
 * with its JumpInfo, and a black coin deduction flag. It moves between components as a Parcelable
 * whose write and read methods list fifteen values in the same order. Two of them are nested
 * objects written with writeParcelable, so either may be null. Flags are ints, so JSON that omits
 * them leaves them at 0.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class OtherConfigInfo implements Parcelable {
    @SerializedName("android_btgo_pkgname")
    public String appPackageName;

    // 游戏盒子推荐数据
    @SerializedName("box_recommend_title")
    public String boxRecommendTitle;
    @SerializedName("box_recommend_desc")
    public String boxRecommendDesc;

    /**
     * Kept as an int flag rather than a boolean, and it has no getter, so only the public field
     * exposes it.
     */
    @SerializedName("apply_fanli_insdk")
    public int isRebateInSdk;

    @SerializedName("pushaddata")
    public int pushAdData;

    //悬浮球tips提示
    @SerializedName("apply_fanli_tips")
    public String floatViewRebateTips;
    //悬浮球下载tips提示
    @SerializedName("apply_fanli_downloadtips")
    public String floatViewRebateDownloadTips;
    //安全提示
    @SerializedName("warning_tip")
    public String warningTip;

    //充值提示
    @SerializedName("recharge_tips")
    public String rechargeTips;

    //vip服务配置
    @SerializedName("vip_service_conf")
    public VipServiceConfigInfo vipServiceConfigInfo;

    @SerializedName("coupon_tips")
    public String couponTips;              //代金券提示

    @SerializedName("vip_sla")
    public String vipLicenceUrl;           //vip协议地址

    //推荐活动图片及跳转
    @SerializedName("recommend_act_imageurl")
    public String recommendActImageUrl;
    /**
     * Gson decodes this as a nested JumpInfo, so the JSON value must be an object with JumpInfo's
     * keys, not a plain string.
     */
    @SerializedName("recommend_act_actobj")
    public JumpInfo recommendActActobj;

    //是否允许黑币抵扣
    @SerializedName("allow_blackcoin_coupon")
    public int allowBlackcoinCoupon;


    public int getAllowBlackcoinCoupon() {
        return allowBlackcoinCoupon;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getBoxRecommendDesc() {
        return boxRecommendDesc;
    }

    public String getBoxRecommendTitle() {
        return boxRecommendTitle;
    }

    public String getCouponTips() {
        return couponTips;
    }

    public String getFloatViewRebateDownloadTips() {
        return floatViewRebateDownloadTips;
    }

    public String getFloatViewRebateTips() {
        return floatViewRebateTips;
    }

    public int getPushAdData() {
        return pushAdData;
    }

    public String getRechargeTips() {
        return rechargeTips;
    }

    public JumpInfo getRecommendActActobj() {
        return recommendActActobj;
    }

    public String getRecommendActImageUrl() {
        return recommendActImageUrl;
    }

    public String getVipLicenceUrl() {
        return vipLicenceUrl;
    }

    public VipServiceConfigInfo getVipServiceConfigInfo() {
        return vipServiceConfigInfo;
    }

    public String getWarningTip() {
        return warningTip;
    }

    public OtherConfigInfo() {
    }

    /**
     * Creates a Gson on each call, and a malformed string makes Gson throw JsonSyntaxException
     * rather than return a partial object.
     */
    public static OtherConfigInfo fromJson(String json) {
        return new Gson().fromJson(json, OtherConfigInfo.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these fifteen writes is the contract with OtherConfigInfo(Parcel). Ints and
        // strings occupy different slots, so a misplaced entry corrupts every field after it.
        dest.writeString(this.appPackageName);
        dest.writeString(this.boxRecommendTitle);
        dest.writeString(this.boxRecommendDesc);
        dest.writeInt(this.isRebateInSdk);
        dest.writeInt(this.pushAdData);
        dest.writeString(this.floatViewRebateTips);
        dest.writeString(this.floatViewRebateDownloadTips);
        dest.writeString(this.warningTip);
        dest.writeString(this.rechargeTips);
        // VipServiceConfigInfo's own Parcelable code decides what is written here. The Parcel
        // constructor reads it back at the same position with that class's loader.
        dest.writeParcelable(this.vipServiceConfigInfo, flags);
        dest.writeString(this.couponTips);
        dest.writeString(this.vipLicenceUrl);
        dest.writeString(this.recommendActImageUrl);
        dest.writeParcelable(this.recommendActActobj, flags);
        dest.writeInt(this.allowBlackcoinCoupon);
    }

    public OtherConfigInfo(Parcel in) {
        this.appPackageName = in.readString();
        this.boxRecommendTitle = in.readString();
        this.boxRecommendDesc = in.readString();
        this.isRebateInSdk = in.readInt();
        this.pushAdData = in.readInt();
        this.floatViewRebateTips = in.readString();
        this.floatViewRebateDownloadTips = in.readString();
        this.warningTip = in.readString();
        this.rechargeTips = in.readString();
        this.vipServiceConfigInfo = in.readParcelable(VipServiceConfigInfo.class.getClassLoader());
        this.couponTips = in.readString();
        this.vipLicenceUrl = in.readString();
        this.recommendActImageUrl = in.readString();
        this.recommendActActobj = in.readParcelable(JumpInfo.class.getClassLoader());
        this.allowBlackcoinCoupon = in.readInt();
    }

    public static final Creator<OtherConfigInfo> CREATOR = new Creator<OtherConfigInfo>() {
        @Override
        public OtherConfigInfo createFromParcel(Parcel source) {
            return new OtherConfigInfo(source);
        }

        @Override
        public OtherConfigInfo[] newArray(int size) {
            return new OtherConfigInfo[size];
        }
    };
}
