/*
 * Answers the JS caller of the option picker with a failure carrying code -1 and a message meaning
 * the user cancelled, once the picker reports a cancel.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.host.view.datepicker.widget.BasePickerView;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

class ChosenCancelListener implements BasePickerView.OnCancelListener {

    final ChosenAction chosenAction;
    final BaseJsSdkAction.ActionCallback callback;

    ChosenCancelListener(ChosenAction chosenAction, BaseJsSdkAction.ActionCallback callback) {
        this.chosenAction = chosenAction;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        // Cancel is a fail response here, so the page handles it on its error path.
        callback.respond(NativeResponse.fail(-1,"用户取消"));
    }
}
