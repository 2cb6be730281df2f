/*
 * Carries a title and a source code, form, between Android components as a Parcelable. form holds
 * one of the FROM_ constants or 0. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.ximalaya.ting.android.host.model.childprotect;

import android.os.Parcel;
import android.os.Parcelable;

public class ChildProtectInfo implements Parcelable {
    public static final int FROM_TRACK = 1;
    public static final int FROM_ALBUM = 2;
    public static final int FROM_LIVE = 3;

    public String title;
    public int form;

    /**
     * Defaults to an empty title and form 0, which matches none of the FROM_ constants.
     */
    public ChildProtectInfo() {
        title = "";
        form = 0;
    }


    public static final Parcelable.Creator<ChildProtectInfo> CREATOR = new Parcelable.Creator<ChildProtectInfo>() {

        @Override
        public ChildProtectInfo createFromParcel(Parcel source) {
            return new ChildProtectInfo(source);
        }

        @Override
        public ChildProtectInfo[] newArray(int size) {
            return new ChildProtectInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(form);
    }

    /**
     * Reads title and then form, the same order writeToParcel writes them, so any change must
     * reorder both methods together.
     */
    protected ChildProtectInfo(Parcel in) {
        title = in.readString();
        form = in.readInt();
    }
}
