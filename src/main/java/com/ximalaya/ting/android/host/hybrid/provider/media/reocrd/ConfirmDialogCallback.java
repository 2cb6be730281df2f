/*
 * Dialog callback for the recording confirmation. When the user confirms, it marks the container
 * in the static confirmedContainers map shared through BaseRecordAction, then starts recording.
 */
package com.ximalaya.ting.android.host.hybrid.provider.media.reocrd;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class ConfirmDialogCallback implements DialogBuilder.DialogCallback {
    final BaseRecordAction action;
    final IHybridContainer container;
    final BaseJsSdkAction.ActionCallback callback;
    final BaseRecordAction.RecordState listener;


    ConfirmDialogCallback(BaseRecordAction action, IHybridContainer container, BaseJsSdkAction.ActionCallback callback, BaseRecordAction.RecordState listener) {
        this.action = action;
        this.container = container;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public void onExecute() {
        // Remember that the user confirmed recording for this container
        BaseRecordAction.confirmedContainers.put(container, true);
        // The static helper gets this action with the stored callback and record state. The
        // request that raised the dialog therefore receives the outcome.
        BaseRecordAction.beginRecordingOf(action, container, callback, listener);
    }
}
