/*
 * Holds a medal's level, title and two icon URLs, filled by Gson from JSON. The fields are copied
 * through a Parcel by writeToParcel and the Parcel constructor, which both use the order level,
 * title, icon, smallIcon.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 勋章实体
 */
public class MedalInfo implements Parcelable {
    @SerializedName("level")
    public int level;
    @SerializedName("title")
    public String title;
    @SerializedName("icon")
    public String icon;
    @SerializedName("smallicon")
    public String smallIcon;

    public MedalInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.level);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.smallIcon);
    }

    /**
     * Must read in the writeToParcel order, because reading a string where the int level was
     * written would misalign every later field.
     */
    public MedalInfo(Parcel in) {
        this.level = in.readInt();
        this.title = in.readString();
        this.icon = in.readString();
        this.smallIcon = in.readString();
    }

    public static final Parcelable.Creator<MedalInfo> CREATOR = new Parcelable.Creator<MedalInfo>() {
        @Override
        public MedalInfo createFromParcel(Parcel source) {
            return new MedalInfo(source);
        }

        @Override
        public MedalInfo[] newArray(int size) {
            return new MedalInfo[size];
        }
    };
}
