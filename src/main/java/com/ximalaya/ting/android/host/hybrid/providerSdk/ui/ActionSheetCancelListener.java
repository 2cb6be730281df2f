/*
 * Reports a cancelled action sheet back to the JS caller as a success response whose buttonIndex
 * is -1, so the page reads cancellation from the index rather than through a failure path.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import android.content.DialogInterface;

import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONException;
import org.json.JSONObject;

class ActionSheetCancelListener implements DialogInterface.OnCancelListener {

    final ActionSheetAction actionSheet;
    final BaseJsSdkAction.ActionCallback callback;

    ActionSheetCancelListener(ActionSheetAction actionSheet, BaseJsSdkAction.ActionCallback callback) {
        this.actionSheet = actionSheet;
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        try {
            JSONObject json = new JSONObject();
            // The index goes in as the string "-1", not an integer, so page code that compares
            // types strictly sees a string.
            json.put("buttonIndex", "-1");
            callback.respond(NativeResponse.success(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
