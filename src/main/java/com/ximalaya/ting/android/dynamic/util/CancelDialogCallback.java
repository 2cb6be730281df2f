/*
 * Cancel-button callback for the delete confirmation that MoreDialogClickListener builds. It keeps
 * that listener, but its onExecute does nothing.
 */
package com.ximalaya.ting.android.dynamic.util;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class CancelDialogCallback implements DialogBuilder.DialogCallback {
    final MoreDialogClickListener clickListener;

    CancelDialogCallback(MoreDialogClickListener listener) {
        this.clickListener = listener;
    }

    public void onExecute() {

    }
}
