package com.ximalaya.ting.android.hybridview.compmanager;

import com.ximalaya.ting.android.hybridview.compmanager.sync.SyncResult;

/**
 * Brings the stored components up to date, all of them or one by id.
 */
public interface CompSynchronizer {

    /**
     * Told of a component's sync progress and, once, of its outcome.
     */
    interface SyncListener {
        void onSyncProgressChanged(String compId, int percent, long current, long total);

        void onSyncComplete(String compId, boolean success, SyncResult result);
    }

    void sync(SyncListener listener);

    void sync(String compId, SyncListener listener);
}
