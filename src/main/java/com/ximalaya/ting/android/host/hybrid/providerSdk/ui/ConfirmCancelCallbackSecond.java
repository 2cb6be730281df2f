/*
 * Second dialog button callback for the confirm request that ends it with a failure, code -1 and a
 * message meaning the user cancelled, when its button is pressed.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class ConfirmCancelCallbackSecond implements DialogBuilder.DialogCallback {

    final ConfirmAction confirmAction;
    final BaseJsSdkAction.ActionCallback callback;

    ConfirmCancelCallbackSecond(ConfirmAction confirmAction, BaseJsSdkAction.ActionCallback callback) {
        this.confirmAction = confirmAction;
        this.callback = callback;
    }

    @Override
    public void onExecute() {
        // The same response as the first cancel callback, so either cancel button looks the same
        // to the page.
        callback.respond(NativeResponse.fail(-1, "用户取消"));
    }
}
