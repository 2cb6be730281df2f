/*
 * Rebuilds a Component from a Parcel through Component's Parcel constructor, and allocates arrays
 * of the requested size; Component.CREATOR is an instance of it.
 */
package com.ximalaya.ting.android.hybridview.component;

import android.os.Parcel;
import android.os.Parcelable;

final class ComponentCreator implements Parcelable.Creator<Component> {
    ComponentCreator() {
    }

    @Override
    public Component createFromParcel(Parcel source) {
        return new Component(source);
    }

    @Override
    public Component[] newArray(int size) {
        return new Component[size];
    }
}
