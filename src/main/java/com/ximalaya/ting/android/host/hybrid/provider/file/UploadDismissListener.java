/*
 * Dismiss listener holding its UploadFileAction; onDismiss is empty, so closing the upload dialog
 * triggers nothing.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import android.content.DialogInterface;

class UploadDismissListener implements DialogInterface.OnDismissListener {
    final UploadFileAction action;

    UploadDismissListener(UploadFileAction uploadFileAction) {
        this.action = uploadFileAction;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
