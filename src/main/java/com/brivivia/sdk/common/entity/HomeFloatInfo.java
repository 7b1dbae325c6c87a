/*
 * Describes a floating home icon: an icon, a guide image and a JumpInfo target. It is parsed by
 * Gson and passed between components as a Parcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HomeFloatInfo implements Parcelable {
	@SerializedName("icon")
	public String icon; //icon
	@SerializedName("guide_img")
	public String guideImg; //新手指南图片
	@SerializedName("actobj")
	public JumpInfo jumpData; //活动跳转对象
	
	/**
	 * Reads icon, then guideImg, then jumpData, the same order writeToParcel uses.
	 */
	public  HomeFloatInfo(Parcel parcel) {
		icon = parcel.readString();
		guideImg = parcel.readString();
		jumpData = parcel.readParcelable(JumpInfo.class.getClassLoader());
	}

	 public HomeFloatInfo() {
	}


	/**
	 * Null fields print as null. jumpData is shown through JumpInfo's own toString, so that part
	 * of the text depends on that class.
	 */
	@Override
	public String toString() {
		return "HomeFloatInfo{" +
				"icon='" + icon + '\'' +
				", guideImg='" + guideImg + '\'' +
				", jumpData=" + jumpData +
				'}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(icon);
		dest.writeString(guideImg);
		dest.writeParcelable(jumpData, flags);
	}

	public static final Creator<HomeFloatInfo> CREATOR = new Creator<HomeFloatInfo>() {
		@Override
		public HomeFloatInfo createFromParcel(Parcel source) {
			return new HomeFloatInfo(source);
		}

		@Override
		public HomeFloatInfo[] newArray(int size) {
			return new HomeFloatInfo[size];
		}
	};
}
