/*
 * Refreshes NetworkType's shared current network type for the held context, clears
 * refreshScheduled, and only then calls NetworkType.scheduleRefresh.
 */
package com.ximalaya.ting.android.xmutil;

import android.content.Context;

final class NetworkInitTask implements Runnable {
    final Context context;

    NetworkInitTask(Context context) {
        this.context = context;
    }

    /**
     * 刷新当前网络类型并重新安排下一次刷新
     */
    @Override
    public void run() {
        NetworkType.currentNetworkType = NetworkType.queryNetworkType(context);
        NetworkType.refreshScheduled.set(false);
        NetworkType.scheduleRefresh(context);
    }
}
