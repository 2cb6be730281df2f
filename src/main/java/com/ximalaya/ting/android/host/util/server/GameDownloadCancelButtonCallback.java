/*
 * Wraps one dialog callback and runs it when this callback's onExecute is called; nothing else is
 * added.
 */
package com.ximalaya.ting.android.host.util.server;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/**
 * The game download's cancel button: the cancel callback runs.
 */
final class GameDownloadCancelButtonCallback implements DialogBuilder.DialogCallback {
    final DialogBuilder.DialogCallback callback;

    GameDownloadCancelButtonCallback(DialogBuilder.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onExecute() {
        // Null is allowed here, and with no wrapped callback the button press simply does nothing.
        if (callback != null) {
            callback.onExecute();
        }
    }
}
