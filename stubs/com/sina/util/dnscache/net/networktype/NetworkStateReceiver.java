// Stand-in for the Sina HTTP-DNS library (com.sina.util.dnscache) around the tree's DNSCache; its HTTP-DNS and
// speed-test servers cannot be reached here, so no server lookup runs and the cache only holds what is put in it.
package com.sina.util.dnscache.net.networktype;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.sina.util.dnscache.DNSCache;

/**
 * Clears the cache when the network changes.
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    private static NetworkStateReceiver registered;

    public static synchronized void register(Context context) {
        if (registered == null && context != null) {
            registered = new NetworkStateReceiver();
            context.registerReceiver(registered, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DNSCache.getInstance().onNetworkStatusChanged();
    }
}
