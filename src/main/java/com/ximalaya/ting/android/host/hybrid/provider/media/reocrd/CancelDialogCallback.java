/*
 * Dialog callback that fails the pending hybrid request with code -1 and a user-cancelled message.
 * This tells the page that the recording confirmation was declined.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.reocrd;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class CancelDialogCallback implements DialogBuilder.DialogCallback {
    final BaseRecordAction action;
    final BaseJsSdkAction.ActionCallback callback;

    CancelDialogCallback(BaseRecordAction action, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onExecute() {
        callback.respond(NativeResponse.fail(-1L, "用户取消"));
    }
}
