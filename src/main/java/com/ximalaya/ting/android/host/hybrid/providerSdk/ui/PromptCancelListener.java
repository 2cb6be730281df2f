/*
 * Reports a cancelled prompt back to the JavaScript caller. When the dialog is cancelled, it
 * answers the held callback with a failure response instead of a value.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import android.content.DialogInterface;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class PromptCancelListener implements DialogInterface.OnCancelListener {
    final PromptAction action;
    final BaseJsSdkAction.ActionCallback callback;

    PromptCancelListener(PromptAction action, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Failure code -1 with a fixed user-cancelled message and no data, so the caller only
        // learns that the prompt closed without confirmation.
        callback.respond(NativeResponse.fail(-1L, "用户取消"));
    }
}
