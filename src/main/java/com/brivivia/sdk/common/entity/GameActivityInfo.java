/*
 * Describes one activity entry: an int id, a TagInfo read from the label key, a title, and a
 * JumpInfo read from the actobj key. It is parsed by Gson and passed between components as a
 * Parcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GameActivityInfo implements Parcelable {
	@SerializedName("id")
	public int id; // 活动id
	@SerializedName("label")
	public TagInfo tagInfo; // 标签
	@SerializedName("title")
	public String title; // 标题
	@SerializedName("actobj")
	public JumpInfo jumpInfo; // 跳转信息

	/**
	 * Reads an int, a parcelable, a string, then a parcelable, matching writeToParcel. Each nested
	 * object is read with its own class's loader so its CREATOR is found, and a null written there
	 * reads back as null.
	 */
	public  GameActivityInfo(Parcel parcel) {
		id = parcel.readInt();
		tagInfo = parcel.readParcelable(TagInfo.class.getClassLoader());
		title = parcel.readString();
		jumpInfo = parcel.readParcelable(JumpInfo.class.getClassLoader());
	}

	 public GameActivityInfo() {
	}

	public JumpInfo getJumpInfo() {
		return jumpInfo;
	}

	public TagInfo getTagInfo() {
		return tagInfo;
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
		// Keep this sequence aligned with the Parcel constructor when adding fields.
		dest.writeInt(id);
		dest.writeParcelable(tagInfo, flags);
		dest.writeString(title);
		dest.writeParcelable(jumpInfo, flags);
	}

	public static final Creator<GameActivityInfo> CREATOR = new Creator<GameActivityInfo>() {
		@Override
		public GameActivityInfo createFromParcel(Parcel source) {
			return new GameActivityInfo(source);
		}

		@Override
		public GameActivityInfo[] newArray(int size) {
			return new GameActivityInfo[size];
		}
	};
}
