/*
 * Runnable that hands a ready bundle to the listener's manager callback with state 1 and -1 for
 * the other values.
 */
package com.ximalaya.reactnative.bundle;

class BundleReadyRunnable implements Runnable {
    final BundleSyncListener store;
    final RNBundle bundle;

    BundleReadyRunnable(BundleSyncListener store, RNBundle bundle) {
        this.store = store;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        store.manager.onResult(bundle, 1, -1, -1, -1);
    }
}
