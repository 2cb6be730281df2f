/*
 * Refreshes NetworkType's cached network state on the calling thread. Then, only if listeners are
 * registered, it posts a NetworkRunnable to the main thread, which reads this task's context and
 * intent to notify them.
 */
package com.ximalaya.ting.android.xmutil;

import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.xmutil.app.AppHelper;

class NetworkBroadcastTask implements Runnable {

    final NetworkType.NetworkBroadcastReceiver receiver;
    final Context context;
    final Intent intent;

    NetworkBroadcastTask(NetworkType.NetworkBroadcastReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;

    }

    @Override
    public void run() {
        NetworkType.refreshNetworkState(this.context);
        if (!NetworkType.networkChangeListeners.isEmpty()) {
            AppHelper.runOnMain(new NetworkRunnable(this));
        }
    }
}
