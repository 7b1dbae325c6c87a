/*
 * Holds one gift package returned by the server, built by fromJson or rebuilt from a Parcel
 * through CREATOR. The STATE_ constants name values of state, and TYPE_CHARGE_GIFT names a value
 * of type. STATE_FINISH and TYPE_CHARGE_GIFT are both 3, so compare each constant only against its
 * own field. The Parcel constructor and writeToParcel share one fixed order of fourteen fields.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 礼包接口返回实体类
 */
public class GiftInfo implements Parcelable{

    public static final int STATE_AVAILABLE = 1; // 领取状态: 可领取
    public static final int STATE_GOT = 2;                 // 领取状态: 已领取
    public static final int STATE_FINISH = 3;       // 领取状态: 已领完

    public static final int TYPE_CHARGE_GIFT = 3;      // 领取类型: 充值礼包

    /**
     * JSON keys such as totalnumber and leftnumber map onto count and remain. The Java field names
     * therefore do not match the JSON the server sends.
     */
    @SerializedName("id")
    public String id; //礼包ID
    @SerializedName("appid")
    public String appId; //游戏ID
    @SerializedName("giftname")
    public String giftName; //礼包名称
    @SerializedName("giftcontent")
    public String giftContent; //礼包可领内容
    @SerializedName("totalnumber")
    public int count; //礼包总数量
    @SerializedName("leftnumber")
    public int remain;//礼包剩余数量
    @SerializedName("state")
    public int state;//领取状态
    @SerializedName("type")
    public int type;//领取类型
    @SerializedName("desc")
    public String desc;//描述
    @SerializedName("card")
    public String giftCode;//礼包领取码
    @SerializedName("method")
    public String method;//用途说明
    @SerializedName("icon")
    public String iconUrl;//游戏图标
    @SerializedName("expiretime")
    public String expireTime;    //礼包有效期
    @SerializedName("single_recharge")
    public int singleRecharge; //礼包单笔充值是否达标

    /**
     * Reads four strings, four ints, five strings, then one int, matching writeToParcel. The
     * Parcel stores no names, so any mismatch silently shifts the values that follow.
     */
    public GiftInfo(Parcel parcel) {
        id = parcel.readString();
        appId = parcel.readString();
        giftName = parcel.readString();
        giftContent = parcel.readString();
        count = parcel.readInt();
        remain = parcel.readInt();
        state = parcel.readInt();
        type = parcel.readInt();
        desc = parcel.readString();
        giftCode = parcel.readString();
        method = parcel.readString();
        iconUrl = parcel.readString();
        expireTime = parcel.readString();
        singleRecharge = parcel.readInt();
    }

    public GiftInfo() {
    }

    /**
     * Creates a new Gson on each call. When a key is missing, its int stays 0 and its string stays
     * null; an absent state therefore reads as 0, which matches none of the STATE_ constants.
     */
    public static GiftInfo fromJson(String value) {
        Gson gson = new Gson();
        return gson.fromJson(value, GiftInfo.class);
    }

    public String getDesc() {
        return desc;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public String getGiftContent() {
        return giftContent;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getId() {
        return id;
    }

    public String getMethod() {
        return method;
    }

    public int getRemain() {
        return remain;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the Parcel constructor whenever a field is added or moved.
        dest.writeString(id);
        dest.writeString(appId);
        dest.writeString(giftName);
        dest.writeString(giftContent);
        dest.writeInt(count);
        dest.writeInt(remain);
        dest.writeInt(state);
        dest.writeInt(type);
        dest.writeString(desc);
        dest.writeString(giftCode);
        dest.writeString(method);
        dest.writeString(iconUrl);
        dest.writeString(expireTime);
        dest.writeInt(singleRecharge);
    }

    public static final Creator<GiftInfo> CREATOR = new Creator<GiftInfo>() {
        @Override
        public GiftInfo createFromParcel(Parcel source) {
            return new GiftInfo(source);
        }

        @Override
        public GiftInfo[] newArray(int size) {
            return new GiftInfo[size];
        }
    };
}
