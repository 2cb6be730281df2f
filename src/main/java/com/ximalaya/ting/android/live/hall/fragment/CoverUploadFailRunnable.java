package com.ximalaya.ting.android.live.hall.fragment;

import com.ximalaya.ting.android.framework.util.CustomToast;

class CoverUploadFailRunnable implements Runnable {

    final CoverUploadCallback owner;

    CoverUploadFailRunnable(CoverUploadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.compressCallback.fragment.canUpdateUi()) {
            if (owner.compressCallback.fragment.hostDialog != null) {
                owner.compressCallback.fragment.hostDialog.dismiss();
                owner.compressCallback.fragment.hostDialog = null;
            }
            // coverUrl is reset to empty so no earlier cover URL survives a failed upload. The
            // temp file is then removed and a toast shown.
            owner.compressCallback.fragment.coverUrl = "";
            owner.compressCallback.fragment.deleteTempFile();
            CustomToast.showFailToast("上传失败");
        }
    }
}
