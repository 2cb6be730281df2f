/*
 * Answers the JS input request with a failure, code -1 and a message meaning the user cancelled,
 * when the input dialog is cancelled.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import android.content.DialogInterface;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class InputCancelListener implements DialogInterface.OnCancelListener {

    final InputAction inputAction;
    final BaseJsSdkAction.ActionCallback callback;
    InputCancelListener(InputAction inputAction, BaseJsSdkAction.ActionCallback callback) {
        this.inputAction = inputAction;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel never carries the typed text; only the prompt click returns it.
        callback.respond(NativeResponse.fail(-1,"用户取消"));
    }
}
