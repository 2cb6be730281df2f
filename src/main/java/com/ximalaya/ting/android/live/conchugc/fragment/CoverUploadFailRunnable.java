/*
 * Cleans up after a failed cover upload while the fragment can still update its UI. It closes and
 * drops the loading dialog, resets the cover URL to an empty string, deletes the temporary cover
 * file and shows a fail toast.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;

class CoverUploadFailRunnable implements Runnable {

    final CoverUploadCallback owner;

    CoverUploadFailRunnable(CoverUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.compressCallback.fragment.canUpdateUi()) {
            if (owner.compressCallback.fragment.getLoadingDialog() != null) {
                owner.compressCallback.fragment.getLoadingDialog().dismiss();
                // Nulling the stored dialog makes CoverUploadDialogRunnable build a fresh one for
                // the next upload.
                owner.compressCallback.fragment.setLoadingDialog(null);
            }
            owner.compressCallback.fragment.setCoverUrl("");
            owner.compressCallback.fragment.deleteCoverTempFile();
            CustomToast.showFailToast("上传失败");
        }
    }
}
