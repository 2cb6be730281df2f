/*
 * Dialog callback whose action is empty. Running it changes no download state, though it keeps a
 * reference to the owning service.
 */
package com.ximalaya.ting.android.host.manager.download;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class NoOpFreeFlowGotoCallback implements DialogBuilder.DialogCallback {
    final DownloadServiceImpl owner;

    NoOpFreeFlowGotoCallback(DownloadServiceImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onExecute() {
    }
}
