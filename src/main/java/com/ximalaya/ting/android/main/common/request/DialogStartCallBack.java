/*
 * Dialog confirm action with three steps. It dismisses the dialog, signals onStart to the optional
 * callback, and then issues the request through CommonMainRequest.markBlackList using the stored
 * flag and uid.
 */
package com.ximalaya.ting.android.main.common.request;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBackWithDialog;

final class DialogStartCallBack implements DialogBuilder.DialogCallback {
    final boolean blackFlag;
    final IDataCallBackWithDialog callback;
    final DialogBuilder dialogBuilder;
    final long uid;

    DialogStartCallBack(DialogBuilder dialogBuilder, IDataCallBackWithDialog iDataCallBackWithDialog, boolean blackFlag, long uid) {
        this.dialogBuilder = dialogBuilder;
        this.callback = iDataCallBackWithDialog;
        this.blackFlag = blackFlag;
        this.uid = uid;
    }

    @Override // com.ximalaya.ting.android.framework.view.dialog.DialogBuilder.DialogCallback
    public void onExecute() {
        this.dialogBuilder.dismiss();
        if (this.callback != null) {
            this.callback.onStart();
        }
        // The request is issued even when callback is null. The same callback object is passed to
        // markBlackList, so onStart always fires before that request starts.
        CommonMainRequest.markBlackList(this.blackFlag, this.uid, this.callback);
    }
}
