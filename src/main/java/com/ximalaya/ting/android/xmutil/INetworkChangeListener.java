package com.ximalaya.ting.android.xmutil;

import android.content.Context;
import android.content.Intent;

/**
 * Told by {@link NetworkType} when the connection changed: the new kind of network and the carrier.
 */
public interface INetworkChangeListener {
    void onNetworkChanged(Context context, Intent intent, NetworkType.NetworkCategory networkType, int operator);
}
