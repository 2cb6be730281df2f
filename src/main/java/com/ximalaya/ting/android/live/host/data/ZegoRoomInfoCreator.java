/*
 * Parcelable.Creator behind ZegoRoomInfo.CREATOR; it rebuilds an instance through the Parcel
 * constructor and allocates typed arrays.
 */
package com.ximalaya.ting.android.live.host.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ZegoRoomInfoCreator implements Parcelable.Creator<ZegoRoomInfo> {
    @Override
    public ZegoRoomInfo createFromParcel(Parcel source) {
        return new ZegoRoomInfo(source);
    }

    @Override
    public ZegoRoomInfo[] newArray(int size) {
        return new ZegoRoomInfo[size];
    }
}
