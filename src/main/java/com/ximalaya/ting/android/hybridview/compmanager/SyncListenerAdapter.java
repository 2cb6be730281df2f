/*
 * Supplies a CompSynchronizer.SyncListener whose progress and completion callbacks do nothing;
 * ComponentManager.sync passes it in, and it keeps the owning manager without reading it.
 */
package com.ximalaya.ting.android.hybridview.compmanager;

import com.ximalaya.ting.android.hybridview.compmanager.sync.SyncResult;

/**
 * 同步监听器简单实现类，空实现
 */
class SyncListenerAdapter implements CompSynchronizer.SyncListener {
    final ComponentManager owner;

    SyncListenerAdapter(ComponentManager scope) {
        this.owner = scope;
    }

    @Override
    public void onSyncProgressChanged(String taskId, int percent, long finishedLength, long contentSize) {

    }

    @Override
    public void onSyncComplete(String taskId, boolean success, SyncResult result) {

    }
}
