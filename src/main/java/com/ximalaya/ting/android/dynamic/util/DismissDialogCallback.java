/*
 * Dialog callback that keeps a DismissCallbackContext; its onExecute does nothing.
 */
package com.ximalaya.ting.android.dynamic.util;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class DismissDialogCallback implements DialogBuilder.DialogCallback {
    final DismissCallbackContext context;

    DismissDialogCallback(DismissCallbackContext context) {
        this.context = context;
    }

    public void onExecute() {

    }
}
