/*
 * Forwards a dialog action to the callback given at construction, unchanged.
 */
package com.ximalaya.ting.android.host.util.server;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/**
 * The game download may use mobile data: the callback runs.
 */
final class GameDownloadAllowCallback implements DialogBuilder.DialogCallback {
    final DialogBuilder.DialogCallback callback;

    GameDownloadAllowCallback(DialogBuilder.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onExecute() {
        // A null callback makes the action do nothing instead of throwing.
        if (callback != null) {
            callback.onExecute();
        }
    }
}
