/*
 * Ends a JS date-picker request with a failure, code -1 and a message meaning the user cancelled,
 * when the picker reports a cancel.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.host.view.datepicker.widget.BasePickerView;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class DatePickerCancelListener implements BasePickerView.OnCancelListener {

    final DatePickerAction datePickerAction;
    final BaseJsSdkAction.ActionCallback callback;

    DatePickerCancelListener(DatePickerAction datePickerAction, BaseJsSdkAction.ActionCallback callback) {
        this.datePickerAction = datePickerAction;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        // A cancelled date pick is a fail response, not an empty success, so the page gets no
        // value on its success path.
        callback.respond(NativeResponse.fail(-1,"用户取消"));
    }
}
