package com.ximalaya.ting.android.live.hall.fragment;

import com.ximalaya.ting.android.host.view.SmallProgressDialog;

class CoverUploadDialogRunnable  implements Runnable {

    final CoverCompressCallback owner;

    CoverUploadDialogRunnable(CoverCompressCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // An existing loading dialog is reused, and a new one is created only when absent. Nothing
        // is shown once the fragment can't update its UI.
        if (owner.fragment.canUpdateUi()) {
            if (owner.fragment.hostDialog == null) {
                owner.fragment.hostDialog = new SmallProgressDialog(owner.fragment.getActivity());
                owner.fragment.hostDialog.setMessage("上传封面");
            }
            owner.fragment.hostDialog.show();
        }
    }
}
