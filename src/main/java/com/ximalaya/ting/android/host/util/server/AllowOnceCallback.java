package com.ximalaya.ting.android.host.util.server;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/**
 * "允许本次": mobile data is allowed until the app exits, then the callback runs.
 */
final class AllowOnceCallback implements DialogBuilder.DialogCallback {
    final DialogBuilder.DialogCallback callback;

    AllowOnceCallback(DialogBuilder.DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onExecute() {
        NetworkUtils.isAllowUse3G = true;
        if (callback != null) {
            callback.onExecute();
        }
    }
}
