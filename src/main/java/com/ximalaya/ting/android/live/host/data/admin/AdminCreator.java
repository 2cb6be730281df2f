/*
 * Rebuilds AdminListM.Admin objects from a Parcel for Android's Parcelable mechanism, and
 * allocates arrays of the requested size.
 */
package com.ximalaya.ting.android.live.host.data.admin;

import android.os.Parcel;
import android.os.Parcelable;

final class AdminCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return new AdminListM.Admin(source);
    }

    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}
