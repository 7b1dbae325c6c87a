/*
 * Describes one entry made of a module id, an integer state and a version string. parseList reads
 * these entries from a JSON array, and each entry can pass between Android components as a
 * Parcelable.
 */
package com.brivivia.sdk.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RedPointInfo implements Parcelable {

    public static final Parcelable.Creator<RedPointInfo> CREATOR = new Parcelable.Creator<RedPointInfo>() {
        @Override
        public RedPointInfo createFromParcel(Parcel source) {
            return new RedPointInfo(source);
        }

        @Override
        public RedPointInfo[] newArray(int size) {
            return new RedPointInfo[size];
        }
    };
    /**
     * 模块ID
     */
    @SerializedName(value = "modid")
    public int moduleId;

    /**
     * 当前状态
     */
    @SerializedName(value = "state")
    public int state;
    /**
     * 版本号
     */
    @SerializedName(value = "version")
    public String version;

    public RedPointInfo() {
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type ArrayList<RedPointInfo> at runtime,
     * so Gson builds RedPointInfo elements instead of generic maps. Each JSON object with keys
     * modid, state and version becomes one element, and malformed JSON throws JsonSyntaxException.
     */
    public static List<RedPointInfo> parseList(String json) {
        Type listType = new TypeToken<ArrayList<RedPointInfo>>() {
        }.getType();
        return new Gson().fromJson(json, listType);
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getState() {
        return state;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Two ints are written, then a string, and the Parcel constructor reads them back in this
        // same order.
        dest.writeInt(this.moduleId);
        dest.writeInt(this.state);
        dest.writeString(this.version);
    }

    public RedPointInfo(Parcel in) {
        this.moduleId = in.readInt();
        this.state = in.readInt();
        this.version = in.readString();
    }
}
