package com.ximalaya.ting.android.opensdk.player.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ximalaya.ting.android.opensdk.player.statistic.TrafficStatisticManager;

/**
 * Follows the network type for the traffic statistics: a sample runs while the mobile network is
 * in use, and ends when it is left.
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {
    public static volatile boolean isMobileType = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        boolean mobile = info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        if (mobile == isMobileType) {
            return;
        }
        isMobileType = mobile;
        if (mobile) {
            TrafficStatisticManager.getInstance().startTrafficStatistic();
        } else {
            TrafficStatisticManager.getInstance().endTrafficStatistic();
        }
    }
}
