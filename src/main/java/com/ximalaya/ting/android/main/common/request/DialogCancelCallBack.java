/*
 * Dialog action that dismisses the dialog and then reports cancellation to the optional data
 * callback; a null callback is allowed and skipped.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBackWithDialog;

final class DialogCancelCallBack implements DialogBuilder.DialogCallback {
    final IDataCallBackWithDialog callback;
    final DialogBuilder dialogBuilder;

    DialogCancelCallBack(DialogBuilder dialogBuilder, IDataCallBackWithDialog iDataCallBackWithDialog) {
        this.dialogBuilder = dialogBuilder;
        this.callback = iDataCallBackWithDialog;
    }

    @Override // com.ximalaya.ting.android.framework.view.dialog.DialogBuilder.DialogCallback
    public void onExecute() {
        // The dialog is dismissed even when callback is null.
        this.dialogBuilder.dismiss();
        if (this.callback != null) {
            this.callback.onCancel();
        }
    }
}
