/*
 * Maps each connectivity change broadcast to one of three network states and forwards it to the
 * shared status manager. No state is kept here: every broadcast is checked afresh.
 */
package com.ximalaya.ting.android.xmnetmonitor.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ximalaya.ting.android.xmutil.NetworkType;

/**
 * Turns each CONNECTIVITY_ACTION broadcast into "notnet", "wifi" or "mobile" and hands it to
 * NetWorkStatusManager, which tells the listeners.
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, or a null intent, is ignored.
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        String type;
        try {
            // Connection is checked first, so a disconnected wifi gives "notnet"; any connected
            // network that is not wifi counts as mobile.
            if (!NetworkType.isNetworkConnected(context)) {
                type = NetWorkStatusManager.TYPE_NOT_NET;
            } else if (NetworkType.isWifi(context)) {
                type = NetWorkStatusManager.TYPE_WIFI;
            } else {
                type = NetWorkStatusManager.TYPE_MOBILE;
            }
        } catch (Throwable t) {
            // If the check throws, nothing is dispatched and listeners keep the last state they
            // were given.
            return;
        }
        NetWorkStatusManager.getInstance().dispatchNetState(type);
    }
}
