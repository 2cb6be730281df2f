package com.ximalaya.ting.android.xmutil;

/**
 * Reads context and intent from the task that created it. Runs wherever AppHelper.post schedules
 * it.
 */
class NetworkRunnable implements Runnable {

    final NetworkBroadcastTask owner;

    NetworkRunnable(NetworkBroadcastTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Hands the received broadcast on to the registered network listeners
        NetworkType.notifyListeners(owner.context, owner.intent);
    }
}
