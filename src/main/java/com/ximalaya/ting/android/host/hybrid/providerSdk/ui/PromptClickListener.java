/*
 * Returns the prompt dialog's entered value to the JS caller as a success response holding
 * buttonIndex 0 and the value.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog.PromptDialog;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONException;
import org.json.JSONObject;

class PromptClickListener implements PromptDialog.OnPromptClick {

    final PromptAction promptAction;
    final BaseJsSdkAction.ActionCallback callback;

    PromptClickListener(PromptAction promptAction, BaseJsSdkAction.ActionCallback callback) {
        this.promptAction = promptAction;
        this.callback = callback;
    }

    @Override
    public void onClick(String value) {
        JSONObject json = new JSONObject();
        try {
            // The index is the integer 0, unlike the string "-1" used for an action-sheet cancel.
            json.put("buttonIndex", 0);
            json.put("value", value);
            // The response is sent only if both puts succeed, since a JSONException skips it.
            callback.respond(NativeResponse.success(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
