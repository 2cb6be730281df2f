/*
 * Passes the inner KeyEventDialog's dismissal on to ViewDialog.dismiss, so that closing the window
 * can also start the content view's slide-out.
 */
package com.ximalaya.ting.android.host.common.viewdialog;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final ViewDialog dialog;

    DismissListener(ViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        dialog.dismiss();
    }
}
