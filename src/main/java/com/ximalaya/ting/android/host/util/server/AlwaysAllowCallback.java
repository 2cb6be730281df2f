/*
 * Handles the "always allow" choice: sets the in-memory mobile-data flag at once, then passes the
 * callback to DownloadTools.changeNetWorkSet instead of running it here.
 */
package com.ximalaya.ting.android.host.util.server;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/**
 * "总是允许": the allowance is saved, then the callback runs.
 */
final class AlwaysAllowCallback implements DialogBuilder.DialogCallback {
    final DialogBuilder.DialogCallback callback;

    AlwaysAllowCallback(DialogBuilder.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onExecute() {
        NetworkUtils.isAllowUse3G = true;
        DownloadTools.changeNetWorkSet(callback);
    }
}
