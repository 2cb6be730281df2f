/*
 * Dismiss listener bound to a SliceUploadFileAction; onDismiss is empty, so closing the dialog
 * neither cancels nor reports anything.
 */
package com.ximalaya.ting.android.host.hybrid.provider.file;

import android.content.DialogInterface;

class SliceUploadDismissListener implements DialogInterface.OnDismissListener {
    final SliceUploadFileAction action;

    SliceUploadDismissListener(SliceUploadFileAction sliceUploadFileAction) {
        this.action = sliceUploadFileAction;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
