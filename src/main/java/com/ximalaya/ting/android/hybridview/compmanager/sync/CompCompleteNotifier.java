/*
 * Delivers a finished sync to every listener registered for one component id, run from the
 * executor's main-looper handler.
 */
package com.ximalaya.ting.android.hybridview.compmanager.sync;

import com.ximalaya.ting.android.hybridview.compmanager.CompSynchronizer;

import java.util.List;

class CompCompleteNotifier implements Runnable {
    final CompSyncExecutor executor;
    final String compId;
    final boolean success;
    final SyncResult result;

    CompCompleteNotifier(CompSyncExecutor executor, String compId, boolean success, SyncResult result) {
        this.executor = executor;
        this.compId = compId;
        this.success = success;
        this.result = result;
    }

    @Override
    public void run() {
        // This uses remove rather than get, so each listener hears of a completion once and must
        // register again for a later sync of the same id.
        List<CompSynchronizer.SyncListener> listeners = executor.listeners.remove(compId);
        if (listeners != null && listeners.size() > 0) {
            for (CompSynchronizer.SyncListener listener : listeners) {
                listener.onSyncComplete(compId, success, result);
            }
        }
    }
}
