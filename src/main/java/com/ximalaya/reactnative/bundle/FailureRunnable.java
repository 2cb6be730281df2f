/*
 * Runnable that reports state 256 with no bundle to the listener's manager callback; the other
 * values are -1.
 */
package com.ximalaya.reactnative.bundle;

class FailureRunnable implements Runnable {
    final BundleSyncListener store;

    FailureRunnable(BundleSyncListener store) {
        this.store = store;
    }

    @Override
    public void run() {
        store.manager.onResult(null, 256, -1, -1, -1);
    }
}
