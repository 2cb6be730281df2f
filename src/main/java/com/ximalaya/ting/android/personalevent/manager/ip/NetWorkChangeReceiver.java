/*
 * Classifies the device's connection each time connectivity changes and reports the result to the
 * shared NetWorkStatusManager instance; other broadcasts are dropped.
 */
package com.ximalaya.ting.android.personalevent.manager.ip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ximalaya.ting.android.xmutil.NetworkType;

/**
 * Turns each CONNECTIVITY_ACTION broadcast into "wifi" or "mobile" ("" with no network, which the
 * listeners ignore) and hands it to NetWorkStatusManager.
 */
class NetWorkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        String type;
        try {
            // Checked before the wifi test, so a lost connection is reported as empty rather than
            // as mobile.
            if (!NetworkType.isNetworkConnected(context)) {
                type = "";
            } else if (NetworkType.isWifi(context)) {
                type = NetWorkStatusManager.WIFI_TYPE;
            } else {
                type = NetWorkStatusManager.MOBILE_TYPE;
            }
        } catch (Throwable t) {
            // If a NetworkType check throws, nothing is reported for this broadcast.
            return;
        }
        NetWorkStatusManager.getInstance().notifyNetStateChanged(type);
    }
}
