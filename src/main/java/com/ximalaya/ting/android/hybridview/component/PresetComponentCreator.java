/*
 * Parcelable.Creator for PresetComponent that rebuilds instances through the constructor taking a
 * Parcel and allocates correctly typed arrays for unparceling.
 */
package com.ximalaya.ting.android.hybridview.component;

import android.os.Parcel;

final class PresetComponentCreator implements android.os.Parcelable.Creator<PresetComponent> {

    @Override
    public PresetComponent createFromParcel(Parcel source) {
        return new PresetComponent(source);
    }

    @Override
    public PresetComponent[] newArray(int size) {
        return new PresetComponent[size];
    }
}
