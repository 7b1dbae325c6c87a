/*
 * Carries a download prompt, parsed from JSON by fromJson and sent between Android components as a
 * Parcelable. The nested BtgoAppInfo is read from the download_url key, so that key must hold a
 * JSON object that Gson can map onto BtgoAppInfo. That nested object is parcelled through
 * BtgoAppInfo's own CREATOR.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class DownloadAppTipInfo implements Parcelable {

	@SerializedName("android_btgo_pkgname")
	public String packageName; // 包名
	@SerializedName("download_url")
	public BtgoAppInfo appInfo; // 下载应用信息
	@SerializedName("is_mailiang_channel")
	public int isMailingChannel; // 是否买量渠道
	@SerializedName("service_qq")
	public String serviceQq;
	@SerializedName("button_label")
	public String downloadBtnTxt;
	@SerializedName("tips")
	public String tips;
	
	/**
	 * Reads six values in the same order writeToParcel writes them: a string, a parcelable, an
	 * int, then three strings.
	 */
	public  DownloadAppTipInfo(Parcel parcel) {
		packageName = parcel.readString();
		appInfo = parcel.readParcelable(BtgoAppInfo.class.getClassLoader());
		isMailingChannel = parcel.readInt();
		serviceQq = parcel.readString();
		downloadBtnTxt = parcel.readString();
		tips = parcel.readString();
	}

	 public DownloadAppTipInfo() {
	}

	public static DownloadAppTipInfo fromJson(String value) {
		Gson gson = new Gson();
		return gson.fromJson(value, DownloadAppTipInfo.class);
	}

	public String getDownloadBtnTxt() {
		return downloadBtnTxt;
	}

	public int getIsMailingChannel() {
		return isMailingChannel;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getServiceQq() {
		return serviceQq;
	}

	public String getTips() {
		return tips;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this order identical to the Parcel constructor; the parcel stores no field names,
		// only positions.
		dest.writeString(packageName);
		dest.writeParcelable(appInfo, flags);
		dest.writeInt(isMailingChannel);
		dest.writeString(serviceQq);
		dest.writeString(downloadBtnTxt);
		dest.writeString(tips);
	}

	public static final Creator<DownloadAppTipInfo> CREATOR = new Creator<DownloadAppTipInfo>() {
		@Override
		public DownloadAppTipInfo createFromParcel(Parcel source) {
			return new DownloadAppTipInfo(source);
		}

		@Override
		public DownloadAppTipInfo[] newArray(int size) {
			return new DownloadAppTipInfo[size];
		}
	};

	public BtgoAppInfo getAppInfo() {
		return appInfo;
	}
}
