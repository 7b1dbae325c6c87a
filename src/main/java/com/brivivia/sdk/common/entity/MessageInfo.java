package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 消息实体
 */
public class MessageInfo implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("time")
    public long time;
    @SerializedName("timestring")
    public String timeStr;
    @SerializedName("content")
    public String content;
    @SerializedName("buttontxt")
    public String buttonTxt;
    @SerializedName("actobj")
    public JumpInfo actObj;                      //跳转实体
    /**
     * The JSON key "services" fills this list, and it stays null when the key is absent.
     */
    @SerializedName("services")
    public List<MsgButtonInfo> msgButtons;

    public JumpInfo getActObj() {
        return actObj;
    }

    public String getButtonTxt() {
        return buttonTxt;
    }

    public String getContent() {
        return content;
    }

    public List<MsgButtonInfo> getMsgButtons() {
        return msgButtons;
    }

    public long getTime() {
        return time;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public String getTitle() {
        return title;
    }

    public MessageInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * actObj may be null: writeParcelable records the null and readParcelable gives it back as
     * null. writeTypedList also round-trips a null list as null, and each button goes through
     * MsgButtonInfo's own parcel code.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeLong(this.time);
        dest.writeString(this.timeStr);
        dest.writeString(this.content);
        dest.writeString(this.buttonTxt);
        dest.writeParcelable(this.actObj, flags);
        dest.writeTypedList(this.msgButtons);
    }

    public MessageInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.time = in.readLong();
        this.timeStr = in.readString();
        this.content = in.readString();
        this.buttonTxt = in.readString();
        // JumpInfo's class loader lets readParcelable find the JumpInfo CREATOR by class name.
        this.actObj = in.readParcelable(JumpInfo.class.getClassLoader());
        // Always rebuilds an ArrayList, whatever list type was written.
        this.msgButtons = in.createTypedArrayList(MsgButtonInfo.CREATOR);
    }

    public static final Parcelable.Creator<MessageInfo> CREATOR = new Parcelable.Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel source) {
            return new MessageInfo(source);
        }

        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };
}
