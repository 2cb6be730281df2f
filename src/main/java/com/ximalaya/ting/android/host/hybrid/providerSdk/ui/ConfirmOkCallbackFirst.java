/*
 * Dialog button callback that hands the index fixed at construction, together with the JS
 * callback, to ConfirmAction.respondWithIndex, which decides the response format.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class ConfirmOkCallbackFirst implements DialogBuilder.DialogCallback {

    final ConfirmAction confirmAction;
    final BaseJsSdkAction.ActionCallback callback;
    /**
     * The button position this callback reports; it is fixed when the dialog is built, so each
     * button needs its own instance.
     */
    final int index;

    ConfirmOkCallbackFirst(ConfirmAction confirmAction, BaseJsSdkAction.ActionCallback callback, int index) {
        this.confirmAction = confirmAction;
        this.callback = callback;
        this.index = index;
    }

    @Override
    public void onExecute() {
        confirmAction.respondWithIndex(callback, index);
    }
}
