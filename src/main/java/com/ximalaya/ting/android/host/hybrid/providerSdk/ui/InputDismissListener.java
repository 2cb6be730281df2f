/*
 * Hides the soft keyboard when the input dialog is dismissed, using the window token of the view
 * that currently has focus in the container's activity.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

import com.ximalaya.ting.android.hybridview.IHybridContainer;

class InputDismissListener implements DialogInterface.OnDismissListener {

    final InputAction inputAction;
    final IHybridContainer container;

    InputDismissListener(InputAction inputAction, IHybridContainer container) {
        this.inputAction = inputAction;
        this.container = container;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Activity activity = container.getActivityContext();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // With no focused view there is no window token to pass, so the keyboard is left as it
            // is.
            if (activity.getCurrentFocus() == null) {
                return;
            }
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }
}
