/*
 * Rebuilds VerticalViewPager.SavedState from a parcel for the compat Parcelable creator.
 */
package com.ximalaya.ting.android.host.view;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<VerticalViewPager.SavedState> {
    @Override
    public VerticalViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        // The class loader is handed to the SavedState constructor together with the parcel.
        return new VerticalViewPager.SavedState(in, loader);
    }

    @Override
    public VerticalViewPager.SavedState[] newArray(int size) {
        // Returns an array of nulls of the requested size, as the Parcelable creator contract
        // expects.
        return new VerticalViewPager.SavedState[size];
    }
}
