/*
 * Rebuilds ImBroadcastMessage objects through their protected Parcel constructor and allocates
 * typed arrays; ImBroadcastMessage.CREATOR points here.
 */
package com.ximalaya.ting.android.host.dramero.model.message;

import android.os.Parcel;
import android.os.Parcelable;

final class ImBroadcastMessageCreator implements Parcelable.Creator<ImBroadcastMessage> {
    @Override
    public ImBroadcastMessage createFromParcel(Parcel source) {
        return new ImBroadcastMessage(source);
    }

    @Override
    public ImBroadcastMessage[] newArray(int size) {
        return new ImBroadcastMessage[size];
    }
}
