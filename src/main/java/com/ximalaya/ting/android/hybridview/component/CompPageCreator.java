/*
 * Rebuilds a CompPage from a Parcel through CompPage's Parcel constructor, and allocates arrays of
 * the requested size for Android's parceling framework.
 */
package com.ximalaya.ting.android.hybridview.component;

import android.os.Parcel;
import android.os.Parcelable;

final class CompPageCreator implements Parcelable.Creator<CompPage> {
    CompPageCreator() {
    }

    @Override
    public CompPage createFromParcel(Parcel source) {
        return new CompPage(source);
    }

    @Override
    public CompPage[] newArray(int size) {
        return new CompPage[size];
    }
}
