/*
 * Receives completion of the asset-entry sync started by ComponentLoader.load. It opens the synced
 * disk package when the requested page is on disk, and otherwise hands off to loadOrFetch.
 */
package com.ximalaya.ting.android.hybridview.component;

import com.ximalaya.ting.android.hybridview.compmanager.CompSynchronizer;
import com.ximalaya.ting.android.hybridview.compmanager.sync.SyncResult;

class ComponentLoaderSyncListener implements CompSynchronizer.SyncListener {
    final ComponentLoader.LoadingStateCallback callback;
    final String compPage;
    final ComponentLoader loader;

    ComponentLoaderSyncListener(ComponentLoader componentLoader, String str, ComponentLoader.LoadingStateCallback loadingStateCallback) {
        this.loader = componentLoader;
        this.compPage = str;
        this.callback = loadingStateCallback;
    }

    /**
     * Progress is ignored; only completion drives the next step.
     */
    @Override
    public void onSyncProgressChanged(String compId, int state, long current, long total) {
    }

    @Override
    public void onSyncComplete(String compId, boolean doNewer, SyncResult doUpdate) {
        // fileComp is null on every path that reaches loadOrFetch, and doUpdate is not read.
        Component fileComp = null;
        if (doNewer) {
            fileComp = this.loader.compManager.getFileComp(compId);
            if (fileComp != null) {
                CompPage page = fileComp.getPage(this.compPage);
                if (page == null || !page.exists()) {
                    fileComp = null;
                } else {
                    this.loader.compManager.getComp(compId);
                    this.callback.onCallback(fileComp, page, ComponentLoader.FLAG_1, -1, -1, -1);
                    return;
                }
            }
        }
        this.loader.loadOrFetch(compId, this.compPage, this.callback, fileComp, null);
    }
}
