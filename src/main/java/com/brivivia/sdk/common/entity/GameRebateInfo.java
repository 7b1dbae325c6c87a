/*
 * Pairs a rebate time and a rebate text, read from the fanlitime and fanlitxt JSON keys. The pair
 * travels in a Parcel as two strings.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GameRebateInfo implements Parcelable {
	@SerializedName("fanlitime")
	public String rebateTime; // 返利时间
	@SerializedName("fanlitxt")
	public String rebateText; // 返利内容

	/**
	 * Both values are strings, read in write order with the time first. A null written by
	 * writeString is read back as null.
	 */
	public GameRebateInfo(Parcel parcel) {
		rebateTime = parcel.readString();
		rebateText = parcel.readString();
	}

	public GameRebateInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(rebateTime);
		dest.writeString(rebateText);
	}

	public static final Creator<GameRebateInfo> CREATOR = new Creator<GameRebateInfo>() {
		@Override
		public GameRebateInfo createFromParcel(Parcel source) {
			return new GameRebateInfo(source);
		}

		@Override
		public GameRebateInfo[] newArray(int size) {
			return new GameRebateInfo[size];
		}
	};
}
