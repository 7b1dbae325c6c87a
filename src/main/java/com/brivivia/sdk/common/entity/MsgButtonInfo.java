/*
 * Holds a message button's label and the JumpInfo its click leads to, both filled by Gson from
 * JSON. The nested JumpInfo is parcelled with writeParcelable, so the whole button travels as one
 * Parcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 信息服务按钮实体
 */
public class MsgButtonInfo implements Parcelable {
    @SerializedName("buttontxt")
    public String title;                      //按钮文字
    @SerializedName("actobj")
    public JumpInfo jumpInfo;                 //按钮点击相关操作

    public JumpInfo getJumpInfo() {
        return jumpInfo;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // writeParcelable records the class name along with the object, so a null jumpInfo is
        // allowed and comes back as null on read.
        dest.writeParcelable(this.jumpInfo, flags);
    }

    public MsgButtonInfo() {
    }

    public MsgButtonInfo(Parcel in) {
        this.title = in.readString();
        // Passing JumpInfo's class loader lets the nested object be recreated from the class name
        // written alongside it.
        this.jumpInfo = in.readParcelable(JumpInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<MsgButtonInfo> CREATOR = new Parcelable.Creator<MsgButtonInfo>() {
        @Override
        public MsgButtonInfo createFromParcel(Parcel source) {
            return new MsgButtonInfo(source);
        }

        @Override
        public MsgButtonInfo[] newArray(int size) {
            return new MsgButtonInfo[size];
        }
    };
}
