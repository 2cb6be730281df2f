/*
 * Rebuilds ValueInfo objects through the Parcel constructor and allocates ValueInfo arrays,
 * serving as ValueInfo.CREATOR when a ValueInfo is unparceled.
 */
package com.ximalaya.ting.android.xmlymmkv.aidlbean;

import android.os.Parcel;
import android.os.Parcelable;

final class ValueInfoCreator implements Parcelable.Creator<ValueInfo> {


    ValueInfoCreator() {}

    @Override
    public ValueInfo createFromParcel(Parcel parcel) {
        return new ValueInfo(parcel);
    }

    @Override
    public ValueInfo[] newArray(int i) {
        return new ValueInfo[i];
    }

}
