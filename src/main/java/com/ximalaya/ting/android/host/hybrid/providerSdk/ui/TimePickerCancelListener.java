/*
 * Answers the JavaScript caller with a failure when the time picker is cancelled, so the pending
 * request still gets a reply.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.host.view.datepicker.widget.BasePickerView;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class TimePickerCancelListener implements BasePickerView.OnCancelListener {

    final TimePickerAction action;
    final BaseJsSdkAction.ActionCallback callback;

    TimePickerCancelListener(TimePickerAction action, BaseJsSdkAction.ActionCallback callback) {
        this.action = action;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        // Same -1 code and cancel message as the prompt cancel path, so callers can treat both
        // cancels alike.
        callback.respond(NativeResponse.fail(-1L, "用户取消"));
    }
}
