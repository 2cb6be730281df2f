/*
 * Passes one download progress update to every listener registered for a component id, run from
 * the executor's main-looper handler.
 */
package com.ximalaya.ting.android.hybridview.compmanager.sync;

import com.ximalaya.ting.android.hybridview.compmanager.CompSynchronizer;

import java.util.List;

class CompProgressNotifier implements Runnable {
    final CompSyncExecutor executor;
    final String compId;
    final int    percent;
    final long   current;
    final long   total;

    CompProgressNotifier(CompSyncExecutor executor, String compId, int percent, long current, long total) {
        this.executor = executor;
        this.compId = compId;
        this.percent = percent;
        this.current = current;
        this.total = total;
    }

    @Override
    public void run() {
        // This uses get rather than remove, so the listeners stay in place for later progress and
        // the final completion. An id with no listeners is skipped.
        List<CompSynchronizer.SyncListener> listeners = executor.listeners.get(compId);
        if (listeners != null && listeners.size() > 0) {
            for (CompSynchronizer.SyncListener listener : listeners) {
                listener.onSyncProgressChanged(compId, percent, current, total);
            }
        }
    }
}
