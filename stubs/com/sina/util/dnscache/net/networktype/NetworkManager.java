// Stand-in for the Sina HTTP-DNS library (com.sina.util.dnscache) around the tree's DNSCache; its HTTP-DNS and
// speed-test servers cannot be reached here, so no server lookup runs and the cache only holds what is put in it.
package com.sina.util.dnscache.net.networktype;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sina.util.dnscache.DNSCache;

public class NetworkManager {
    private static final NetworkManager instance = new NetworkManager();

    public static NetworkManager getInstance() {
        return instance;
    }

    public static class Util {
        /** -1: unknown, 0: none, 1: wifi, 2: mobile. */
        public static int getNetworkType() {
            Context context = DNSCache.sContext;
            if (context == null) {
                return -1;
            }
            try {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
                if (info == null || !info.isConnected()) {
                    return 0;
                }
                return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
            } catch (SecurityException e) {
                return -1;
            }
        }
    }
}
