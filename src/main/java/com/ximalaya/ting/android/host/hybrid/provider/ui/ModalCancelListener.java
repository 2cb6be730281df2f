/*
 * Reports a cancel-button press on the modal as a failed NativeResponse through the stored
 * callback.
 */
package com.ximalaya.ting.android.host.hybrid.provider.ui;

import android.content.DialogInterface;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class ModalCancelListener implements DialogInterface.OnClickListener {
    final ShowModalAction action;
    final BaseJsSdkAction.ActionCallback callback;

    ModalCancelListener(ShowModalAction action, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the pressed button index are ignored; every press answers with fail.
        callback.respond(NativeResponse.fail());
    }
}
