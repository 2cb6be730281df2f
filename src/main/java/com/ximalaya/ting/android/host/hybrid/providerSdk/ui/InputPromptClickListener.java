/*
 * Sends the text typed into the input dialog to the JS caller as {text: value} in a success
 * response when the dialog's prompt button is clicked.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog.InputDialog;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONException;
import org.json.JSONObject;

class InputPromptClickListener implements InputDialog.OnPromptClick {

    final InputAction inputAction;
    final BaseJsSdkAction.ActionCallback callback;

    InputPromptClickListener(InputAction inputAction, BaseJsSdkAction.ActionCallback callback) {
        this.inputAction = inputAction;
        this.callback = callback;
    }

    @Override
    public void onClick(String value) {
        // respond sits inside the try, so it runs only once put has succeeded.
        JSONObject json = new JSONObject();
        try {
            // The key here is "text", while the prompt dialog returns "value" beside a
            // buttonIndex, so pages must read the key that matches the dialog.
            json.put("text", value);
            callback.respond(NativeResponse.success(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
