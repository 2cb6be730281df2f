/*
 * Shows a native prompt dialog with a message, an optional title, optional prefilled input and two
 * buttons labelled from buttonLabels. The confirm, cancel-button and back-cancel outcomes reach
 * the page through the listener classes, each given this action and the callback. doAction itself
 * answers only on bad parameters. The promptDialog field keeps at most one dialog, which a new
 * request, reset or onDestroy closes.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog.PromptDialog;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.NativeResponse;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PromptAction extends BaseAction {

    private PromptDialog promptDialog;

    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String postMessage) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, postMessage);
        String message = jsonObject.optString("message");
        String title = jsonObject.optString("title");
        String defaultValue = jsonObject.optString("defaultValue");

        JSONArray jsonArray = jsonObject.optJSONArray("buttonLabels");

        // message must be non-empty and buttonLabels must have at least two entries; any entries
        // after the second are ignored.
        if (TextUtils.isEmpty(message) || jsonArray == null || jsonArray.length() < 2) {
            actionCallback.respond(NativeResponse.fail(-1, "params error"));
            return;
        }

        String cancel = null;
        String confirm = null;

        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
            promptDialog = null;
        }

        promptDialog = new PromptDialog(hybridContainer.getActivityContext());

        promptDialog.setMessage(message);

        if (!TextUtils.isEmpty(title)) {
            promptDialog.setTitle(title);
        }

        if (!TextUtils.isEmpty(defaultValue)) {
            promptDialog.setInputText(defaultValue);
        }

        // Index 0 is the confirm label and index 1 the cancel label, so ["OK", "Cancel"] puts OK
        // on the OK button. A failing getString leaves its label null, which the check below
        // rejects.
        try {
            confirm = jsonArray.getString(0);
            cancel = jsonArray.getString(1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(confirm) || TextUtils.isEmpty(cancel)) {
            actionCallback.respond(NativeResponse.fail(-1, "button labels error"));
            return;
        }

        promptDialog.setOkButton(confirm, new PromptClickListener(this, actionCallback));
        promptDialog.setCancelButton(cancel, new PromptOkListener(this, actionCallback));
        promptDialog.setOnCancelListener(new PromptCancelListener(this, actionCallback));
        promptDialog.show();
    }

    /**
     * Closes the dialog only if it is still showing, but clears the field in every case.
     */
    private void dismissDialog() {
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
        }
        promptDialog = null;
    }


    @Override
    public void onDestroy(IHybridContainer hybridContainer) {
        dismissDialog();
        super.onDestroy(hybridContainer);
    }

    @Override
    public void reset(IHybridContainer hybridContainer) {
        super.reset(hybridContainer);
        dismissDialog();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }
}
