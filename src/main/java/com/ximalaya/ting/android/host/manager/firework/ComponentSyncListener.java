/*
 * Completion listener that NativeFireworkPage.delete passes to the component cleaner. It ignores
 * progress events and, on completion, logs a fixed message whatever the component id or sync
 * result.
 */
package com.ximalaya.ting.android.host.manager.firework;

import com.ximalaya.ting.android.hybridview.compmanager.CompSynchronizer;
import com.ximalaya.ting.android.hybridview.compmanager.sync.SyncResult;
import com.ximalaya.ting.android.xmutil.XmLogger2;

class ComponentSyncListener implements CompSynchronizer.SyncListener {
    final NativeFireworkPage owner;

    ComponentSyncListener(NativeFireworkPage owner) {
        this.owner = owner;
    }

    @Override
    public void onSyncProgressChanged(String compId, int state, long total, long downloaded) {
    }

    @Override
    public void onSyncComplete(String compId, boolean isShow, SyncResult syncResult) {
        XmLogger2.log(NativeFireworkPage.getTag(), "component deleted");
    }
}
