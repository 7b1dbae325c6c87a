/*
 * Holds a rating summary: an average score kept as a string, plus five float shares, one per star
 * band. These are read from the JSON keys ascore and onestar through fivestar and carried between
 * Android components as a Parcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

//评分信息
public class ScoreInfo implements Parcelable {
    /**
     * 平均评分
     */
    @SerializedName(value = "ascore")
    public String ascore;
    /**
     * 一星段占比
     */
    @SerializedName(value = "onestar")
    public float oneStarRate;

    /**
     * 二星段占比
     */
    @SerializedName(value = "twostar")
    public float twoStarRate;

    /**
     * 三星段占比
     */
    @SerializedName(value = "threestar")
    public float threeStarRate;

    /**
     * 四星段占比
     */
    @SerializedName(value = "fourstar")
    public float fourStarRate;

    /**
     * 五星段占比
     */
    @SerializedName(value = "fivestar")
    public float fiveStarRate;

    /**
     * Gson builds the object through this no-arg constructor and then sets the fields found in the
     * JSON, so any missing star band stays 0.0f.
     */
    public ScoreInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string comes first, followed by the five floats from one star to five star. The
        // Parcel constructor must read them in this same order, or every later value shifts into
        // the wrong field.
        dest.writeString(this.ascore);
        dest.writeFloat(this.oneStarRate);
        dest.writeFloat(this.twoStarRate);
        dest.writeFloat(this.threeStarRate);
        dest.writeFloat(this.fourStarRate);
        dest.writeFloat(this.fiveStarRate);
    }

    public ScoreInfo(Parcel in) {
        this.ascore = in.readString();
        this.oneStarRate = in.readFloat();
        this.twoStarRate = in.readFloat();
        this.threeStarRate = in.readFloat();
        this.fourStarRate = in.readFloat();
        this.fiveStarRate = in.readFloat();
    }

    public static final Parcelable.Creator<ScoreInfo> CREATOR = new Parcelable.Creator<ScoreInfo>() {
        @Override
        public ScoreInfo createFromParcel(Parcel source) {
            return new ScoreInfo(source);
        }

        @Override
        public ScoreInfo[] newArray(int size) {
            return new ScoreInfo[size];
        }
    };
}
