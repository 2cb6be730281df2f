/*
 * Relays onExecute to the callback it was built with, adding only a null check around the call.
 */
package com.ximalaya.ting.android.host.util.server;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/**
 * The game download's question was dismissed: the cancel callback runs.
 */
final class GameDownloadDialogCancelCallback implements DialogBuilder.DialogCallback {
    final DialogBuilder.DialogCallback callback;

    GameDownloadDialogCancelCallback(DialogBuilder.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onExecute() {
        // Without this check, a null callback would throw NullPointerException when the dialog
        // fires.
        if (callback != null) {
            callback.onExecute();
        }
    }
}
