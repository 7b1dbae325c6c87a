/*
 * Holds a set of switches and prompt texts sent by the server. An instance is filled by Gson from
 * JSON through fromJson, or rebuilt from a Parcel through CREATOR. Each @SerializedName ties a
 * field to its JSON key, so a Java field can be renamed without breaking parsing; for example,
 * phoneQuickLogin is read from phone_quicklogin. The Parcel constructor and writeToParcel must
 * visit the same fields in the same order with the same types. Every getter returns its stored
 * field with no checks.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ControlInfo implements Parcelable {
    /**
     * Int flags hold whatever number the server sends. When a key is missing from the JSON, an int
     * field stays 0 and a string field stays null, because Gson leaves absent keys untouched.
     */
    @SerializedName("phoneregstate")
    public int phoneregstate; //手机号注册开关
    @SerializedName("realnameauth_loginafter")
    public int realnameauth_loginafter; //登录后是否显示认证提示
    @SerializedName("realnameauth_pay")
    public int realnameauth_pay; //支付是否弹实名认证窗
    @SerializedName("bindphonestate_pay")
    public int bindphonestate_pay; //充值界面是否显示绑手机提示
    @SerializedName("realnameauth_loginaftertip")
    public String realnameauth_loginaftertip; //登录后认证提示内容
    @SerializedName("realnameauth_paybeforetip")
    public String realnameauth_paybeforetip; //支付前提示
    @SerializedName("phonebindtip")
    public String phonebindtip; //手机绑定提示
    @SerializedName("realnameauth_reg")
    public int realnameauth_reg; //注册时是否显示实名认证
    @SerializedName("fcmstate")
    public int fcmstate; //防沉迷状态
    @SerializedName("fcminterval")
    public int fcminterval; //防沉迷间隔
    @SerializedName("realnameauth_guide")
    public String realnameauth_guide; //实名认证指南
    @SerializedName("realnameauth_introduce")
    public String realnameauth_introduce; //实名认证简介
    @SerializedName("realnameauth_introduce_reg")
    public String realnameauth_introduce_reg; //注册时实名认证简介
    @SerializedName("realnameauth_content")
    public String realnameauth_content; //实名认证弹窗内容
    @SerializedName("realnameauth_regtips")
    public String realnameauth_regtips; //实名认证弹窗提示
    @SerializedName("realnameauth_title")
    public String realnameauth_title; //实名认证弹窗标题
    @SerializedName("realnameauth_header")
    public String realnameauth_header; //实名认证弹窗header
    /**
     * The JSON key phone_quicklogin differs from the field name. This field is parcelled last, so
     * it must stay last in both the Parcel constructor and writeToParcel.
     */
    @SerializedName("phone_quicklogin")
    public int phoneQuickLogin; //手机一键登录

    /**
     * Reads fields back in exactly the order writeToParcel wrote them: four ints, three strings,
     * three ints, seven strings, then one int. Parcel data carries no field names, so adding or
     * moving a field on one side only shifts every later value onto the wrong field.
     */
    public ControlInfo(Parcel parcel) {
        phoneregstate = parcel.readInt();
        realnameauth_loginafter = parcel.readInt();
        realnameauth_pay = parcel.readInt();
        bindphonestate_pay = parcel.readInt();
        realnameauth_loginaftertip = parcel.readString();
        realnameauth_paybeforetip = parcel.readString();
        phonebindtip = parcel.readString();
        realnameauth_reg = parcel.readInt();
        fcmstate = parcel.readInt();
        fcminterval = parcel.readInt();
        realnameauth_guide = parcel.readString();
        realnameauth_introduce = parcel.readString();
        realnameauth_introduce_reg = parcel.readString();
        realnameauth_content = parcel.readString();
        realnameauth_regtips = parcel.readString();
        realnameauth_title = parcel.readString();
        realnameauth_header = parcel.readString();
        phoneQuickLogin = parcel.readInt();
    }

    /**
     * Gson builds instances through this no-argument constructor, so every field starts at its
     * Java default before the JSON values are assigned.
     */
    public ControlInfo() {
    }

    public static ControlInfo fromJson(String value) {
        Gson gson = new Gson();
        return gson.fromJson(value, ControlInfo.class);
    }

    public int getFcmInterval() {
        return fcminterval;
    }

    public int getFcmState() {
        return fcmstate;
    }

    public String getPhoneBindTip() {
        return phonebindtip;
    }

    public int getPhoneRegState() {
        return phoneregstate;
    }

    public String getRealNameAuthContent() {
        return realnameauth_content;
    }

    public String getRealNameAuthGuide() {
        return realnameauth_guide;
    }

    public String getRealNameAuthHeader() {
        return realnameauth_header;
    }

    public String getRealNameAuthIntroduce() {
        return realnameauth_introduce;
    }

    public String getRealNameAuthIntroduceReg() {
        return realnameauth_introduce_reg;
    }

    public int getRealNameAuthLoginAfter() {
        return realnameauth_loginafter;
    }

    public String getRealNameAuthLoginAfterTip() {
        return realnameauth_loginaftertip;
    }

    public int getRealNameAuthPay() {
        return realnameauth_pay;
    }

    public String getRealNameAuthPayBeforeTip() {
        return realnameauth_paybeforetip;
    }

    public int getRealNameAuthReg() {
        return realnameauth_reg;
    }

    public String getRealNameAuthRegTips() {
        return realnameauth_regtips;
    }

    public String getRealNameAuthTitle() {
        return realnameauth_title;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract that the Parcel constructor reads back; keep the two
        // lists in step whenever a field is added.
        dest.writeInt(phoneregstate);
        dest.writeInt(realnameauth_loginafter);
        dest.writeInt(realnameauth_pay);
        dest.writeInt(bindphonestate_pay);
        dest.writeString(realnameauth_loginaftertip);
        dest.writeString(realnameauth_paybeforetip);
        dest.writeString(phonebindtip);
        dest.writeInt(realnameauth_reg);
        dest.writeInt(fcmstate);
        dest.writeInt(fcminterval);
        dest.writeString(realnameauth_guide);
        dest.writeString(realnameauth_introduce);
        dest.writeString(realnameauth_introduce_reg);
        dest.writeString(realnameauth_content);
        dest.writeString(realnameauth_regtips);
        dest.writeString(realnameauth_title);
        dest.writeString(realnameauth_header);
        dest.writeInt(phoneQuickLogin);
    }

    /**
     * Android uses CREATOR to rebuild a ControlInfo from a Parcel, for example when one travels in
     * an Intent or Bundle. Gson skips this field because it is static.
     */
    public static final Creator<ControlInfo> CREATOR = new Creator<ControlInfo>() {
        @Override
        public ControlInfo createFromParcel(Parcel source) {
            return new ControlInfo(source);
        }

        @Override
        public ControlInfo[] newArray(int size) {
            return new ControlInfo[size];
        }
    };

    public int getBindPhoneStatePay() {
        return bindphonestate_pay;
    }
}
