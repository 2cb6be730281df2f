/*
 * Dialog button callback that answers the JS confirm request with a failure, code -1 and a message
 * meaning the user cancelled, when its button is pressed.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class ConfirmCancelCallbackFirst implements DialogBuilder.DialogCallback {

    final ConfirmAction confirmAction;
    final BaseJsSdkAction.ActionCallback callback;

    ConfirmCancelCallbackFirst(ConfirmAction confirmAction, BaseJsSdkAction.ActionCallback callback) {
        this.confirmAction = confirmAction;
        this.callback = callback;
    }

    @Override
    public void onExecute() {
        // Cancel is a fail response rather than a success carrying an index, so only the
        // confirm-button callbacks go through respondWithIndex.
        callback.respond(NativeResponse.fail(-1, "用户取消"));
    }
}
