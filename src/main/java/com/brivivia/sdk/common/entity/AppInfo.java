/*
 * Describes one app or game as sent by the server, with Gson mapping the lower-case JSON keys onto
 * the public fields and parse turning a whole JSON object into an instance. Four fields have no
 * SerializedName: filePath, virtualProgress, animKey and otherAppInfo, so Gson fills them only if
 * the JSON uses those exact field names. The class also moves between Android components as a
 * Parcelable. For that, writeToParcel and the Parcel constructor walk the same fields in the same
 * order. clone gives a shallow copy.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.UUID;

/**
 * App
 */
public class AppInfo implements Parcelable, Cloneable {
    public static final int WARM_UP_STATE_CAN_ORDER = 0;
    public static final int WARM_UP_STATE_HAS_ORDERED = 1;

    // web游戏
    public static final int TYPE_ID_H5 = 2;

    @SerializedName("appid")
    public String appId;

    @SerializedName("platform")
    public int platform; // 平台

    @SerializedName("apptype")
    public int appType; // APP类型

    @SerializedName("icon")
    public String icon; // APP图标url

    @SerializedName("appname")
    public String appName; // APP名字

    @SerializedName("classname")
    public String className; // 分类

    @SerializedName("margename")
    public String margeName; // 合区名称

    @SerializedName("traitclassname")
    public String traitClassName; // 特色分类名称

    @SerializedName("packagename")
    public String packageName; // APP包名

    /**
     * The JSON key packageaddress differs from the field name; Gson matches on the annotation, so
     * the field can be renamed but the key string cannot.
     */
    @SerializedName("packageaddress")
    public String downloadUrl; // APP下载url

    @SerializedName("packagebytes")
    public long size; // APP大小(单位字节)

    @SerializedName("filehash")
    public String fileHash; // FileHash

    @SerializedName("versioncode")
    public int versionCode; // 版本号

    @SerializedName("versionname")
    public String versionName; // 版本名

    @SerializedName("oldversionname")
    public String oldVersionName;

    @SerializedName("tag")
    public List<TagInfo> tagList;

    @SerializedName("weltag")
    public String welTag; // 福利标签

    @SerializedName("welcolor")
    public String welColor; // 标签颜色
    // 返利文本信息
    @SerializedName("ratiotip")
    public List<String> rebateTag;

    // 一句话摘要
    @SerializedName("simpledesc")
    public String simpleIntro;

    // 游戏介绍
    @SerializedName("introduce")
    public String introduce; // APP简介

    // 充值返利信息
    @SerializedName("fanliinfo")
    public GameRebateInfo gameRebateInfo;

    @SerializedName("simplefuli")
    public String simpleCouponIntro;

    @SerializedName("summary")
    public String summary; // 摘要

    @SerializedName("introducefuli")
    public String couponIntro; // 优惠券描述

    @SerializedName("download")
    public int downloadNum;

    @SerializedName("updatecontent")
    public String updateContent; // 更新内容

    @SerializedName("opentime")
    public long openTime; // 开服时间

    @SerializedName("updatetime")
    public long updateTime;

    @SerializedName("acttype")
    public int actType;

    @SerializedName("serverlist")
    public List<ServerInfo> serverList;

    @SerializedName("viptableinfo")
    public List<SimpleVipInfo> vipInfos;

    @SerializedName("fanliusernum")
    public int rebateUserNum;

    @SerializedName("totaluser")
    public int totalUserNum;

    @SerializedName("serverclass")
    public int serverClass;

    @SerializedName("typeid")
    public int typeId;

    @SerializedName("iswdapp")
    public int isWdApp;

    @SerializedName("qq")
    public String qq;

    @SerializedName("qqurl")
    public String qqChatUrl;

    @SerializedName("qqtip")
    public String qqTip; // QQ提示语

    @SerializedName("imglist")
    public List<ImageInfo> screenshotInfos; // 游戏截图

    @SerializedName("shareinfo")
    public ShareInfo shareInfo;

    @SerializedName("giftlist")
    public List<GiftInfo> giftInfos;

    @SerializedName("activitylist")
    public List<GameActivityInfo> gameActivityInfos;

    @SerializedName("warmupstate")
    public int warmUpState;

    @SerializedName("warmups")
    public int warmUpCount;

    // APP 视频url
    @SerializedName("media_source")
    public String mediaSource;

    // APP 视频高
    @SerializedName("media_height")
    public String mediaHeight;

    // APP 视频宽
    @SerializedName("media_width")
    public String mediaWidth;

    // APP 视频封面H
    @SerializedName("media_thumb_h")
    public String mediaThumbH;

    // APP 视频封面L
    @SerializedName("media_thumb_l")
    public String mediaThumbL;

    @SerializedName("coupon")
    public CouponInfo couponInfo;

    // 自定义
    public String filePath;

    /**
     * Not in the JSON mapping by key, yet it is parceled, so a value set locally survives being
     * passed to another component.
     */
    public int virtualProgress; // 虚拟进度

    /**
     * Gson builds instances through the public no-arg constructor, so each parsed object also gets
     * a fresh random key unless the JSON has an animKey field. The Parcel constructor then
     * overwrites it with the sender's key.
     */
    public String animKey = UUID.randomUUID().toString();

    /**
     * Besides the four values listed here, the constants below also define STATE_CAN_ORDER as 4.
     */
    @SerializedName("state")
    public int state; // 游戏的上线状态（0 未上线 1 上架 2 测试 3 下线）

    @SerializedName("warmuptime")
    public String warmUpTime;

    @SerializedName("show_thumb")
    public int showThumb; // 是否显示封面

    @SerializedName("give_coupon")
    public int giveCoupon; // 游戏是否拥有优惠券

    @SerializedName("h5url")
    public String h5Url; // H5游戏地址

    /**
     * Second set of package fields parallel to downloadUrl, size, appId and fileHash, read from
     * keys with the jiasu_ prefix.
     */
    @SerializedName("jiasu_packageaddress")
    public String quickenDownloadUrl;

    @SerializedName("jiasu_packagebytes")
    public long quickenSize;

    @SerializedName("jiasu_appid")
    public String quickenAppId;

    @SerializedName("jiasu_filehash")
    public String quickenFileHash;

    @SerializedName("altaccountlist")
    public List<AccountRoleInfo> accountRoleInfoList;

    @SerializedName("starinfo")
    public ScoreInfo scoreInfo;

    @SerializedName("discount_desc")
    public String discountDesc;

    @SerializedName("video_source")
    public String videoLiveSource;

    @SerializedName("video_desc")
    public String videoLiveDesc;

    // 游戏状态，上线
    public static final int STATE_ONLINE = 1;

    // 未上线
    public static final int STATE_NOT_ONLINE = 0;
    // 下线
    public static final int STATE_OFF_THE_LINE = 3;
    // 限号上线
    public static final int STATE_CAN_ORDER = 4;

    // 测试
    public static final int STATE_TEST = 2;

    @SerializedName("video_icon")
    public String videoLiveIcon;

    @SerializedName("dynamic_opening")
    public int dynamicOpening;

    /**
     * A nested AppInfo with no JSON key; writeToParcel and the Parcel constructor handle it
     * recursively, so each linked level is written and read by its own methods.
     */
    public AppInfo otherAppInfo;

    public AppInfo() {
    }

    /**
     * A new Gson is made on each call; a null string yields null. List fields come back as
     * ArrayList instances, and missing keys leave fields at 0, null or their initializer.
     */
    public static AppInfo parse(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, AppInfo.class);
    }

    public String getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format: each write pairs with the read at the same position in
     * AppInfo(Parcel), so a new field must be added at matching spots in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeInt(this.platform);
        dest.writeInt(this.appType);
        dest.writeString(this.icon);
        dest.writeString(this.appName);
        dest.writeString(this.className);
        dest.writeString(this.margeName);
        dest.writeString(this.traitClassName);
        dest.writeString(this.packageName);
        dest.writeString(this.downloadUrl);
        dest.writeLong(this.size);
        dest.writeString(this.fileHash);
        dest.writeInt(this.versionCode);
        dest.writeString(this.versionName);
        dest.writeString(this.oldVersionName);
        // A null list is written as a length of -1, and createTypedArrayList turns that back into
        // null rather than an empty list.
        dest.writeTypedList(this.tagList);
        dest.writeString(this.welTag);
        dest.writeString(this.welColor);
        // Null string lists round-trip as null in the same way through createStringArrayList.
        dest.writeStringList(this.rebateTag);
        dest.writeString(this.simpleIntro);
        dest.writeString(this.introduce);
        // writeParcelable writes the class name before the contents, which is why the reading side
        // passes a class loader; a null value round-trips as null.
        dest.writeParcelable(this.gameRebateInfo, flags);
        dest.writeString(this.simpleCouponIntro);
        dest.writeString(this.summary);
        dest.writeString(this.couponIntro);
        dest.writeInt(this.downloadNum);
        dest.writeString(this.updateContent);
        dest.writeLong(this.openTime);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.actType);
        dest.writeTypedList(this.serverList);
        dest.writeTypedList(this.vipInfos);
        dest.writeInt(this.rebateUserNum);
        dest.writeInt(this.totalUserNum);
        dest.writeInt(this.serverClass);
        dest.writeInt(this.typeId);
        dest.writeInt(this.isWdApp);
        dest.writeString(this.qq);
        dest.writeString(this.qqChatUrl);
        dest.writeString(this.qqTip);
        dest.writeTypedList(this.screenshotInfos);
        dest.writeParcelable(this.shareInfo, flags);
        dest.writeTypedList(this.giftInfos);
        dest.writeTypedList(this.gameActivityInfos);
        dest.writeInt(this.warmUpState);
        dest.writeInt(this.warmUpCount);
        dest.writeString(this.mediaSource);
        dest.writeString(this.mediaHeight);
        dest.writeString(this.mediaWidth);
        dest.writeString(this.mediaThumbH);
        dest.writeString(this.mediaThumbL);
        dest.writeParcelable(this.couponInfo, flags);
        dest.writeString(this.filePath);
        dest.writeInt(this.virtualProgress);
        // Sending animKey keeps the copy's key equal to the original's instead of the random one
        // made at construction.
        dest.writeString(this.animKey);
        dest.writeInt(this.state);
        dest.writeString(this.warmUpTime);
        dest.writeInt(this.showThumb);
        dest.writeInt(this.giveCoupon);
        dest.writeString(this.h5Url);
        dest.writeString(this.quickenDownloadUrl);
        dest.writeLong(this.quickenSize);
        dest.writeString(this.quickenAppId);
        dest.writeString(this.quickenFileHash);
        dest.writeTypedList(this.accountRoleInfoList);
        dest.writeParcelable(this.scoreInfo, flags);
        dest.writeString(this.discountDesc);
        dest.writeString(this.videoLiveSource);
        dest.writeString(this.videoLiveDesc);
        dest.writeString(this.videoLiveIcon);
        dest.writeInt(this.dynamicOpening);
        // Recurses into the nested AppInfo's own writeToParcel, so a long chain of links makes the
        // parcel grow by one full record per level.
        dest.writeParcelable(this.otherAppInfo, flags);
    }

    /**
     * Shallow copy via Object.clone: lists, nested objects and otherAppInfo are shared with the
     * original, so adding to the copy's tagList also changes the original's. Because the class
     * implements Cloneable, super.clone does not throw here; the catch only satisfies the checked
     * exception, with null as its fallback result.
     */
    @Override
    public AppInfo clone() {
        AppInfo o = null;
        try {
            o = (AppInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Reads fields back in exactly writeToParcel's order; one mismatch shifts every later value,
     * for example reading an int where a string was written.
     */
    public AppInfo(Parcel in) {
        this.appId = in.readString();
        this.platform = in.readInt();
        this.appType = in.readInt();
        this.icon = in.readString();
        this.appName = in.readString();
        this.className = in.readString();
        this.margeName = in.readString();
        this.traitClassName = in.readString();
        this.packageName = in.readString();
        this.downloadUrl = in.readString();
        this.size = in.readLong();
        this.fileHash = in.readString();
        this.versionCode = in.readInt();
        this.versionName = in.readString();
        this.oldVersionName = in.readString();
        // Each typed list needs the element type's CREATOR to rebuild its entries; a written
        // length of -1 gives null here.
        this.tagList = in.createTypedArrayList(TagInfo.CREATOR);
        this.welTag = in.readString();
        this.welColor = in.readString();
        this.rebateTag = in.createStringArrayList();
        this.simpleIntro = in.readString();
        this.introduce = in.readString();
        // The class loader lets readParcelable resolve the class name written by writeParcelable;
        // a null written value comes back as null.
        this.gameRebateInfo = in.readParcelable(GameRebateInfo.class.getClassLoader());
        this.simpleCouponIntro = in.readString();
        this.summary = in.readString();
        this.couponIntro = in.readString();
        this.downloadNum = in.readInt();
        this.updateContent = in.readString();
        this.openTime = in.readLong();
        this.updateTime = in.readLong();
        this.actType = in.readInt();
        this.serverList = in.createTypedArrayList(ServerInfo.CREATOR);
        this.vipInfos = in.createTypedArrayList(SimpleVipInfo.CREATOR);
        this.rebateUserNum = in.readInt();
        this.totalUserNum = in.readInt();
        this.serverClass = in.readInt();
        this.typeId = in.readInt();
        this.isWdApp = in.readInt();
        this.qq = in.readString();
        this.qqChatUrl = in.readString();
        this.qqTip = in.readString();
        this.screenshotInfos = in.createTypedArrayList(ImageInfo.CREATOR);
        this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
        this.giftInfos = in.createTypedArrayList(GiftInfo.CREATOR);
        this.gameActivityInfos = in.createTypedArrayList(GameActivityInfo.CREATOR);
        this.warmUpState = in.readInt();
        this.warmUpCount = in.readInt();
        this.mediaSource = in.readString();
        this.mediaHeight = in.readString();
        this.mediaWidth = in.readString();
        this.mediaThumbH = in.readString();
        this.mediaThumbL = in.readString();
        this.couponInfo = in.readParcelable(CouponInfo.class.getClassLoader());
        this.filePath = in.readString();
        this.virtualProgress = in.readInt();
        // Replaces the random key set by the field initializer with the key that was sent.
        this.animKey = in.readString();
        this.state = in.readInt();
        this.warmUpTime = in.readString();
        this.showThumb = in.readInt();
        this.giveCoupon = in.readInt();
        this.h5Url = in.readString();
        this.quickenDownloadUrl = in.readString();
        this.quickenSize = in.readLong();
        this.quickenAppId = in.readString();
        this.quickenFileHash = in.readString();
        this.accountRoleInfoList = in.createTypedArrayList(AccountRoleInfo.CREATOR);
        this.scoreInfo = in.readParcelable(ScoreInfo.class.getClassLoader());
        this.discountDesc = in.readString();
        this.videoLiveSource = in.readString();
        this.videoLiveDesc = in.readString();
        this.videoLiveIcon = in.readString();
        this.dynamicOpening = in.readInt();
        // Rebuilds the nested AppInfo recursively through this same constructor via CREATOR.
        this.otherAppInfo = in.readParcelable(AppInfo.class.getClassLoader());
    }

    /**
     * Used by Android to rebuild AppInfo objects, including the nested otherAppInfo read through
     * readParcelable.
     */
    public static final Parcelable.Creator<AppInfo> CREATOR = new Parcelable.Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel source) {
            return new AppInfo(source);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };
}
