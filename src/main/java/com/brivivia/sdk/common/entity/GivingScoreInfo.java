/*
 * Holds two image-and-jump pairs, tip1 and tip2, parsed from JSON by fromJson. In a Parcel they
 * are stored alternately: an image string, then its JumpInfo.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class GivingScoreInfo implements Parcelable {
	@SerializedName("tip1_img")
	public String tip1Img; // 提示图片
	@SerializedName("tip1_actobj")
	public JumpInfo tip1Actobj; // 跳转信息
	@SerializedName("tip2_img")
	public String tip2Img; // 提示图片
	@SerializedName("tip2_actobj")
	public JumpInfo tip2Actobj; // 跳转信息
	
	/**
	 * Each JumpInfo is read with JumpInfo's class loader so its CREATOR is found. A null written
	 * by writeParcelable reads back as null.
	 */
	public  GivingScoreInfo(Parcel parcel) {
		tip1Img = parcel.readString();
		tip1Actobj = parcel.readParcelable(JumpInfo.class.getClassLoader());
		tip2Img = parcel.readString();
		tip2Actobj = parcel.readParcelable(JumpInfo.class.getClassLoader());
	}

	public GivingScoreInfo() {
	}

	/**
	 * Creates a new Gson on each call. A null value returns null, and malformed JSON throws
	 * JsonSyntaxException.
	 */
	public static GivingScoreInfo fromJson(String value) {
		Gson gson = new Gson();
		return gson.fromJson(value, GivingScoreInfo.class);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(tip1Img);
		dest.writeParcelable(tip1Actobj, flags);
		dest.writeString(tip2Img);
		dest.writeParcelable(tip2Actobj, flags);
	}

	public static final Creator<GivingScoreInfo> CREATOR = new Creator<GivingScoreInfo>() {
		@Override
		public GivingScoreInfo createFromParcel(Parcel source) {
			return new GivingScoreInfo(source);
		}

		@Override
		public GivingScoreInfo[] newArray(int size) {
			return new GivingScoreInfo[size];
		}
	};
	
	
}
