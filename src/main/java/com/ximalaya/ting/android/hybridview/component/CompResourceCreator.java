/*
 * Rebuilds a CompResource from a Parcel through CompResource's Parcel constructor, and allocates
 * arrays of the requested size for Android's parceling framework, which calls both methods.
 */
package com.ximalaya.ting.android.hybridview.component;

import android.os.Parcel;
import android.os.Parcelable;

final class CompResourceCreator implements Parcelable.Creator<CompResource> {
    CompResourceCreator() {
    }

    @Override
    public CompResource createFromParcel(Parcel source) {
        return new CompResource(source);
    }

    @Override
    public CompResource[] newArray(int size) {
        return new CompResource[size];
    }
}
