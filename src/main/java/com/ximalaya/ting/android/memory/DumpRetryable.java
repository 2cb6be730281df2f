/*
 * Leak-check task that runs the watcher's check only while no activity is started.
 */
package com.ximalaya.ting.android.memory;

import com.ximalaya.ting.android.mm.executor.Retryable;
import com.ximalaya.ting.android.mm.watcher.ObjectLeakWatcher;

class DumpRetryable implements Retryable {

    final HeapDumpListener listener;

    DumpRetryable(HeapDumpListener listener) {
        this.listener = listener;
    }

    @Override
    public RetryResult run() {
        // Any started activity ends the task as DONE without running a check.
        if (listener.activityStartCount != 0) {
            return RetryResult.DONE;
        } else {
            return ObjectLeakWatcher.getInstance().runLeakCheck();
        }
    }
}
