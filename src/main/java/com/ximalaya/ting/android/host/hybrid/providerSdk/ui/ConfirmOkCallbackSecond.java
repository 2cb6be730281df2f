/*
 * Second confirm-button callback that passes its stored index and the JS callback to
 * ConfirmAction.respondWithIndex, so the response format stays in one place.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class ConfirmOkCallbackSecond implements DialogBuilder.DialogCallback {

    final ConfirmAction confirmAction;
    final BaseJsSdkAction.ActionCallback callback;
    /**
     * Fixed at construction; a callback built with index 1 reports 1 every time it runs.
     */
    final int index;

    ConfirmOkCallbackSecond(ConfirmAction confirmAction, BaseJsSdkAction.ActionCallback callback, int index) {
        this.confirmAction = confirmAction;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onExecute() {
        confirmAction.respondWithIndex(callback, index);
    }
}
