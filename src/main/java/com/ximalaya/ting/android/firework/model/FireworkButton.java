package com.ximalaya.ting.android.firework.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tappable area of a popup (its corners as fractions of the popup's size) and where it leads.
 */
public class FireworkButton implements Parcelable {
    public float x1;
    public float y1;
    public float x2;
    public float y2;
    /**
     * The registered action to run (FireworkApi's doAction by this name) when there is no jumpUrl.
     */
    public String action;
    public String jumpUrl;

    public FireworkButton() {
    }

    protected FireworkButton(Parcel in) {
        x1 = in.readFloat();
        y1 = in.readFloat();
        x2 = in.readFloat();
        y2 = in.readFloat();
        action = in.readString();
        jumpUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x1);
        dest.writeFloat(y1);
        dest.writeFloat(x2);
        dest.writeFloat(y2);
        dest.writeString(action);
        dest.writeString(jumpUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FireworkButton> CREATOR = new Creator<FireworkButton>() {
        @Override
        public FireworkButton createFromParcel(Parcel in) {
            return new FireworkButton(in);
        }

        @Override
        public FireworkButton[] newArray(int size) {
            return new FireworkButton[size];
        }
    };
}
