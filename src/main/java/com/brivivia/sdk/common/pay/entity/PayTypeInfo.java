/*
 * Holds one pay type and its state as parsed from server JSON, and can be passed between Android
 * components as a Parcelable. Gson fills both ints through the @SerializedName keys. parseList
 * turns a JSON array into a list. The parcel code writes and reads the two ints in matching order.
 */
package com.brivivia.sdk.common.pay.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：支付类型信息
 */
public class PayTypeInfo implements Parcelable {
    @SerializedName("paytype")
    public int payType;

    @SerializedName("state")
    public int state;

    public int getPayType() {
        return payType;
    }

    public int getState() {
        return state;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.payType);
        dest.writeInt(this.state);
    }

    public PayTypeInfo() {
    }

    /**
     * Reads in the same order writeToParcel writes, payType first and then state; swapping either
     * side swaps the two values.
     */
    public PayTypeInfo(Parcel in) {
        this.payType = in.readInt();
        this.state = in.readInt();
    }

    public static final Creator<PayTypeInfo> CREATOR = new Creator<PayTypeInfo>() {
        @Override
        public PayTypeInfo createFromParcel(Parcel source) {
            return new PayTypeInfo(source);
        }

        @Override
        public PayTypeInfo[] newArray(int size) {
            return new PayTypeInfo[size];
        }
    };

    public static List<PayTypeInfo> parseList(String json) {
        // The anonymous TypeToken subclass keeps the element type, so Gson builds PayTypeInfo
        // objects rather than generic maps; a null json string yields null.
        Type listType = new TypeToken<ArrayList<PayTypeInfo>>(){}.getType();
        return new Gson().fromJson(json, listType);
    }
}
