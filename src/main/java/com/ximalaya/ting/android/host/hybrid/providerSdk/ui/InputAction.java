/*
 * Opens a native text-input dialog for a web page, optionally prefilled with a hint, initial text
 * and input type from the request. The entered text, a cancel and the dialog's closing are handled
 * by the OK-button, cancel and dismiss listener classes. These are given this action plus either
 * the callback or the container. The inputDialog field keeps at most one dialog, and a new
 * request, reset or onDestroy closes the one still showing.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.hybrid.providerSdk.ui.dialog.InputDialog;
import com.ximalaya.ting.android.hybridview.IHybridContainer;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.provider.BaseAction;
import com.ximalaya.ting.android.hybridview.provider.BaseJsSdkAction;

import org.json.JSONObject;

public class InputAction extends BaseAction {

    private InputDialog inputDialog;

    @Override
    public void doAction(IHybridContainer hybridContainer, JSONObject jsonObject, BaseJsSdkAction.ActionCallback actionCallback, Component component, String postMessage) {
        super.doAction(hybridContainer, jsonObject, actionCallback, component, postMessage);
        String placeholder = jsonObject.optString("placeholder");
        String text = jsonObject.optString("text");
        String type = jsonObject.optString("type");

        // A dialog still on screen from an earlier request is closed before the new one replaces
        // it in the field.
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
            inputDialog = null;
        }

        inputDialog = new InputDialog(hybridContainer.getActivityContext());

        // Each optional parameter is applied only when it is non-empty, leaving the dialog's
        // defaults otherwise, since optString returns an empty string for missing keys.
        if (!TextUtils.isEmpty(placeholder)) {
            inputDialog.setHint(placeholder);
        }

        if (!TextUtils.isEmpty(text)) {
            inputDialog.setInitialText(text);
        }

        if (!TextUtils.isEmpty(type)) {
            inputDialog.setInputType(type);
        }

        inputDialog.setOkButton("确定", new InputPromptClickListener(this, actionCallback));

        inputDialog.setOnDismissListener(new InputDismissListener(this, hybridContainer));

        inputDialog.setOnCancelListener(new InputCancelListener(this, actionCallback));

        inputDialog.show();
    }

    @Override
    public boolean needStatRunloop() {
        return false;
    }

    /**
     * Closes the dialog only if it is still showing, but always clears the field.
     */
    private void dismissDialog() {
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }

        inputDialog = null;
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
}
