/*
 * Third confirm-button callback that forwards its stored index and the JS callback to
 * ConfirmAction.respondWithIndex when its button is pressed.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class ConfirmOkCallbackThird implements DialogBuilder.DialogCallback {

    final ConfirmAction confirmAction;
    final BaseJsSdkAction.ActionCallback callback;
    /**
     * Set once in the constructor, so this callback reports the same button position for its whole
     * life.
     */
    final int index;

    ConfirmOkCallbackThird(ConfirmAction confirmAction, BaseJsSdkAction.ActionCallback callback, int index) {
        this.confirmAction = confirmAction;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onExecute() {
        confirmAction.respondWithIndex(callback, index);
    }
}
