/*
 * Holds VIP page data decoded from a JSON string and carries it between Android components as a
 * Parcelable. parse hands the JSON to Gson, which maps keys to fields through the SerializedName
 * annotations. writeToParcel and the Parcel constructor copy every field in one fixed sequence and
 * pass the nested option and privilege lists to VipOptionInfo and VipPrivilegeInfo. The two sides
 * share nothing but the fields, yet they must agree on field order and types, or unmarshalling
 * reads values into the wrong fields.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VipInfo implements Parcelable {
    @SerializedName("qqtitle")
    public String qqTitle;
    @SerializedName("qqvip")
    public String qqVip;
    @SerializedName("qqvipurl")
    public String qqVipChatUrl;
    @SerializedName("qqviptip")
    public String qqVipTip;
    /**
     * The class has a no-argument constructor, so Gson builds instances through it and these
     * empty-string initializers survive when the JSON omits the key; String fields without an
     * initializer stay null instead.
     */
    @SerializedName("qqviptip2")
    public String qqVipTip2 = "";
    @SerializedName("introtitle")
    public String introTitle;
    @SerializedName("introcontent")
    public String introContent;
    /**
     * Gson fills introContent2 from the leveldescription key, not from an intro key.
     */
    @SerializedName("leveldescription")
    public String introContent2 = "";
    @SerializedName("leveltitle")
    public String levelTitle = "";
    @SerializedName("levelcontent")
    public String levelContent = "";
    @SerializedName("viplist")
    public List<VipOptionInfo> vipOptionInfos;
    @SerializedName("welfaretitle")
    public String welfareTitle = "";
    @SerializedName("coinicon")
    public String coinIcon;
    @SerializedName("signinicon")
    public String signinIcon;
    @SerializedName("coincontent")
    public String[] coinContent;
    @SerializedName("signincontent")
    public String[] signInContent;

    @SerializedName("viplisttitle")
    public String vipListTitle;
    @SerializedName("vip_expire_warn")
    public String vipExpireWarn;


    /**
     * A missing opentype key leaves this at 0.
     */
    @SerializedName("opentype")
    public int openType;
    @SerializedName("vippackage")
    public String vipPackage;
    @SerializedName("vipreturn")
    public String vipReturn;

    @SerializedName("additionscoretotal")
    public String additionScoreTotal;

    @SerializedName("vipicon")
    public String vipIcon;
    @SerializedName("vipprivilege")
    public List<VipPrivilegeInfo> vipPrivilegeInfos;

    @SerializedName("price")
    public String price;

    public VipInfo() {
    }

    public String getIntroContent2() {
        return introContent2;
    }


    public String getIntroTitle() {
        return introTitle;
    }

    public int getOpenType() {
        return openType;
    }

    public String getPrice() {
        return price;
    }

    public String getVipExpireWarn() {
        return vipExpireWarn;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public List<VipOptionInfo> getVipOptionInfos() {
        return vipOptionInfos;
    }

    public String getVipPackage() {
        return vipPackage;
    }

    public List<VipPrivilegeInfo> getVipPrivilegeInfos() {
        return vipPrivilegeInfos;
    }

    public String getVipReturn() {
        return vipReturn;
    }

    public String getWelfareTitle() {
        return welfareTitle;
    }

    /**
     * A new Gson is built on each call. Gson returns null for a null or empty string and throws
     * JsonSyntaxException for malformed JSON, so callers must handle both.
     */
    public static VipInfo parse(String json){
        Gson gson = new Gson();
        return gson.fromJson(json , VipInfo.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write sequence is the parcel format, and it is not declaration order: price follows
     * additionScoreTotal here although it is declared last. The Parcel constructor must read the
     * same fields with the same types in the same order, so a new field goes at the same position
     * on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qqTitle);
        dest.writeString(qqVip);
        dest.writeString(qqVipChatUrl);
        dest.writeString(qqVipTip);
        dest.writeString(qqVipTip2);
        dest.writeString(introTitle);
        dest.writeString(introContent);
        dest.writeString(introContent2);
        dest.writeString(levelTitle);
        dest.writeString(levelContent);
        // A null list is written as a -1 count and comes back as null from createTypedArrayList;
        // each element is written by VipOptionInfo.writeToParcel.
        dest.writeTypedList(vipOptionInfos);
        dest.writeString(welfareTitle);
        dest.writeString(coinIcon);
        dest.writeString(signinIcon);
        dest.writeStringArray(coinContent);
        dest.writeStringArray(signInContent);
        dest.writeString(vipListTitle);
        dest.writeString(vipExpireWarn);
        dest.writeString(additionScoreTotal);
        dest.writeString(price);
        // openType is the only int in the sequence; moving it on one side only shifts every later
        // read.
        dest.writeInt(openType);
        dest.writeString(vipPackage);
        dest.writeString(vipReturn);
        dest.writeString(vipIcon);
        dest.writeTypedList(vipPrivilegeInfos);



    }

    /**
     * Android rebuilds instances through CREATOR, for example when this object is read back from
     * an Intent extra or a Bundle.
     */
    public static final Creator<VipInfo> CREATOR = new Creator<VipInfo>() {
        @Override
        public VipInfo createFromParcel(Parcel source) {
            return new VipInfo(source);
        }

        @Override
        public VipInfo[] newArray(int size) {
            return new VipInfo[size];
        }
    };

    public String getAdditionScoreTotal() {
        return additionScoreTotal;
    }

    public VipInfo(Parcel in) {
        this.qqTitle = in.readString();
        this.qqVip = in.readString();
        this.qqVipChatUrl = in.readString();
        this.qqVipTip = in.readString();
        this.qqVipTip2 = in.readString();
        this.introTitle = in.readString();
        this.introContent = in.readString();
        this.introContent2 = in.readString();
        this.levelTitle = in.readString();
        this.levelContent = in.readString();
        // Each nested list is rebuilt through its element class's CREATOR, so each element class
        // must also keep its own write and read in step.
        this.vipOptionInfos = in.createTypedArrayList(VipOptionInfo.CREATOR);
        this.welfareTitle = in.readString();
        this.coinIcon = in.readString();
        this.signinIcon = in.readString();
        this.coinContent = in.createStringArray();
        this.signInContent = in.createStringArray();
        this.vipListTitle = in.readString();
        this.vipExpireWarn = in.readString();
        this.additionScoreTotal=in.readString();
        this.price = in.readString();
        this.openType = in.readInt();
        this.vipPackage = in.readString();
        this.vipReturn = in.readString();
        this.vipIcon = in.readString();
        this.vipPrivilegeInfos = in.createTypedArrayList(VipPrivilegeInfo.CREATOR);

    }
}
