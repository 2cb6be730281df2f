/*
 * Runs one refresh step on a RefreshOwner while holding its lock: it returns without a pending
 * refresh; otherwise it prepares, then applies the refresh when needed and zeroes the attempt
 * count.
 */
package com.ximalaya.ting.android.xmutil;

import java.util.concurrent.Callable;

class RefreshTask implements Callable<Void> {
    final RefreshOwner owner;

    RefreshTask(RefreshOwner owner) {
        this.owner = owner;
    }

    @Override
    public Void call() throws Exception {
        synchronized (owner) {
            if (owner.pendingRefresh == null) {
                return null;
            }
            owner.prepareRefresh();
            if (owner.needsRefresh()) {
                owner.applyRefresh();
                owner.refreshAttempts = 0;
            }
        }
        return null;
    }
}
