/*
 * Carries three server-sent switches that Gson fills from JSON keys of the same names. It can also
 * be passed between Android components as a Parcelable, with each flag written as one byte.
 */
package com.ximalaya.ting.android.host.model.setting;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class InterestCardSwitchInfo implements Parcelable {

    @SerializedName("showInterestCard")
    public boolean showInterestCard;

    @SerializedName("tocBreakCategory")
    public boolean tocBreakCategory;

    @SerializedName("tocBreakage")
    public boolean tocBreakage;

    public InterestCardSwitchInfo() {

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are always 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor. Reordering
        // either side would make flags swap values when the object is unparcelled.
        dest.writeByte(this.showInterestCard ? (byte) 1 : (byte) 0);
        dest.writeByte(this.tocBreakCategory ? (byte) 1 : (byte) 0);
        dest.writeByte(this.tocBreakage ? (byte) 1 : (byte) 0);
    }

    protected InterestCardSwitchInfo(Parcel in) {
        // Any nonzero byte reads back as true, which matches the 1 or 0 written by writeToParcel.
        this.showInterestCard = in.readByte() != 0;
        this.tocBreakCategory = in.readByte() != 0;
        this.tocBreakage = in.readByte() != 0;
    }

    /**
     * Android uses this creator to rebuild objects and arrays from a Parcel. It delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<InterestCardSwitchInfo> CREATOR = new Parcelable.Creator<InterestCardSwitchInfo>() {
        @Override
        public InterestCardSwitchInfo createFromParcel(Parcel source) {
            return new InterestCardSwitchInfo(source);
        }

        @Override
        public InterestCardSwitchInfo[] newArray(int size) {
            return new InterestCardSwitchInfo[size];
        }
    };
}
