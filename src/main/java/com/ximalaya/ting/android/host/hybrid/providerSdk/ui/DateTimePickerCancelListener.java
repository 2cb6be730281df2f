/*
 * Ends a JS date-time picker request with a failure, code -1 and a message meaning the user
 * cancelled, when the picker reports a cancel.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.host.view.datepicker.widget.BasePickerView;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class DateTimePickerCancelListener implements BasePickerView.OnCancelListener {

    final DateTimePickerAction dateTimePickerAction;
    final BaseJsSdkAction.ActionCallback callback;

    DateTimePickerCancelListener(DateTimePickerAction dateTimePickerAction, BaseJsSdkAction.ActionCallback callback) {
        this.dateTimePickerAction = dateTimePickerAction;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        // The same fail response as the date-picker cancel, so the page can handle both pickers'
        // cancels alike.
        callback.respond(NativeResponse.fail(-1,"用户取消"));
    }
}
