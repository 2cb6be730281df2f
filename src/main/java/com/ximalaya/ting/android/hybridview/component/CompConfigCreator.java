/*
 * Rebuilds a CompConfig from a Parcel through CompConfig's Parcel constructor, and allocates
 * arrays of the requested size for Android's parceling framework.
 */
package com.ximalaya.ting.android.hybridview.component;

import android.os.Parcel;
import android.os.Parcelable;

final class CompConfigCreator implements Parcelable.Creator<CompConfig> {
    CompConfigCreator() {
    }

    @Override
    public CompConfig createFromParcel(Parcel source) {
        return new CompConfig(source);
    }

    @Override
    public CompConfig[] newArray(int size) {
        return new CompConfig[size];
    }
}
