/*
 * Runs one leak-check pass for ObjectLeakWatcher. After cleanup, each reference created at or
 * before the cutoff for which isNotPendingRemoval is false gets its count raised, and it is
 * reported once count exceeds retryCount (with retryCount 2, on the third such pass). References
 * in leakedRefs are then dropped from watchedRefs.
 */
package com.ximalaya.ting.android.mm.watcher;

import com.ximalaya.ting.android.mm.executor.Retryable;

class LeakCheckTask implements Retryable {
    final ObjectLeakWatcher owner;
    final long cutoffTime;

    LeakCheckTask(ObjectLeakWatcher owner, long cutoffTime) {
        this.owner = owner;
        this.cutoffTime = cutoffTime;
    }

    @Override
    public RetryResult run() {
        owner.cleanup(cutoffTime);
        for (IdentityKeyedWeakReference weakRef : owner.watchedRefs) {
            if (weakRef != null
                    && weakRef.createTime <= cutoffTime
                    && !owner.isNotPendingRemoval(weakRef)) {
                weakRef.count++;
                if (weakRef.count > owner.retryCount) {
                    owner.reportLeak(weakRef);
                }
            }
        }
        owner.watchedRefs.removeAll(owner.leakedRefs);
        return RetryResult.DONE;
    }
}
