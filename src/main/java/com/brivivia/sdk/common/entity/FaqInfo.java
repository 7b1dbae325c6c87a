/*
 * Holds one question-and-answer pair parsed from JSON. It is written to and read from a Parcel as
 * two strings, title first, then content.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FaqInfo implements Parcelable {
	@SerializedName("title")
	public String title; // 问题
	@SerializedName("content")
	public String content; // 答案

	/**
	 * Reads title before content. Swapping the order on only one side would exchange the question
	 * and the answer without any error.
	 */
	public FaqInfo(Parcel parcel) {
		title = parcel.readString();
		content = parcel.readString();
	}

	public FaqInfo() {
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public int describeContents() {
		// Zero declares that the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(content);
	}

	public static final Creator<FaqInfo> CREATOR = new Creator<FaqInfo>() {
		@Override
		public FaqInfo createFromParcel(Parcel source) {
			return new FaqInfo(source);
		}

		@Override
		public FaqInfo[] newArray(int size) {
			return new FaqInfo[size];
		}
	};
}
