/*
 * Runnable that sends an interim state 2 report, passing its own state in the error code slot and
 * the start and end times as progress and total.
 */
package com.ximalaya.reactnative.bundle;

class StateRunnable implements Runnable {
    final BundleSyncListener store;
    final int state;
    final long endTime;
    final long startTime;

    StateRunnable(BundleSyncListener store, int state, long startTime, long endTime) {
        this.store = store;
        this.state = state;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        store.manager.onResult(null, 2, state, startTime, endTime);
    }
}
