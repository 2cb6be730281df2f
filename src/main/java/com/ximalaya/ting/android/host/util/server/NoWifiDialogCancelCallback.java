/*
 * A thin DialogCallback wrapper: its onExecute calls the stored callback's onExecute once, and
 * only when that callback is not null.
 */
package com.ximalaya.ting.android.host.util.server;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/**
 * The mobile-data question was dismissed: the cancel callback runs.
 */
final class NoWifiDialogCancelCallback implements DialogBuilder.DialogCallback {
    final DialogBuilder.DialogCallback callback;

    NoWifiDialogCancelCallback(DialogBuilder.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onExecute() {
        // Guards against a null callback, so the dialog can be built without one.
        if (callback != null) {
            callback.onExecute();
        }
    }
}
