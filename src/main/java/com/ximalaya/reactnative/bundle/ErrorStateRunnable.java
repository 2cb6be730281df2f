/*
 * Runnable that reports state 8 with no bundle to the listener's manager callback; the other
 * values are -1.
 */
package com.ximalaya.reactnative.bundle;

class ErrorStateRunnable implements Runnable {
    final BundleSyncListener store;

    ErrorStateRunnable(BundleSyncListener store) {
        this.store = store;
    }

    @Override
    public void run() {
        store.manager.onResult(null, 8, -1, -1, -1);
    }
}
