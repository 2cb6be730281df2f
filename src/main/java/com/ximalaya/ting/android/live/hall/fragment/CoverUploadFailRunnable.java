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
            if (owner.compressCallback.fragment.loadingDialog != null) {
                owner.compressCallback.fragment.loadingDialog.dismiss();
                owner.compressCallback.fragment.loadingDialog = null;
            }
            // coverUrl is reset to empty so no earlier cover URL survives a failed upload. The
            // temp file is then removed and a toast shown.
            owner.compressCallback.fragment.coverUrl = "";
            owner.compressCallback.fragment.deleteCoverTempFile();
            CustomToast.showFailToast("上传失败");
        }
    }
}
