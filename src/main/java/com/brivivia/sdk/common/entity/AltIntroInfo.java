/*
 * Carries a brief text, a note and an integer upper limit that parse reads from JSON. It can be
 * sent through a Parcel with the same three fields in the same order.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class AltIntroInfo implements Parcelable {

    @SerializedName("brief")
    public String brief;

    @SerializedName("note")
    public String note;

    @SerializedName("upperlimit")
    public int upperLimit;

    public AltIntroInfo() {
    }

    public String getBrief() {
        return brief;
    }

    public String getNote() {
        return note;
    }

    public int getUpperLimit() {
        return upperLimit;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is brief, note, upperLimit, and the Parcel constructor reads them back in exactly
     * this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.brief);
        dest.writeString(this.note);
        dest.writeInt(this.upperLimit);

    }

    public AltIntroInfo(Parcel in) {
        this.brief = in.readString();
        this.note = in.readString();
        this.upperLimit = in.readInt();
    }

    public static final Parcelable.Creator<AltIntroInfo> CREATOR = new Parcelable.Creator<AltIntroInfo>() {
        @Override
        public AltIntroInfo createFromParcel(Parcel source) {
            return new AltIntroInfo(source);
        }

        @Override
        public AltIntroInfo[] newArray(int size) {
            return new AltIntroInfo[size];
        }
    };

    /**
     * A new Gson is made on each call; a null string yields null, and malformed JSON throws a
     * JsonSyntaxException instead of returning a partial object.
     */
    public static AltIntroInfo parse(String jsonStr) {
        Gson gson = new Gson();
        return gson.fromJson(jsonStr, AltIntroInfo.class);
    }
}
