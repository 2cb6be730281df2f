/*
 * Parcelable creator that rebuilds Background objects through Background's Parcel constructor and
 * allocates typed Background arrays.
 */
package com.ximalaya.ting.android.main.common.model.dynamic;

import android.os.Parcel;
import android.os.Parcelable;

final class BackgroundCreator implements Parcelable.Creator<Background> {
    @Override
    public Background createFromParcel(Parcel in) {
        return new Background(in);
    }

    @Override
    public Background[] newArray(int size) {
        return new Background[size];
    }
}
