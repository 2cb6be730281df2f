/*
 * Shows the cover-upload progress dialog for the fragment reached through the compress callback.
 * The dialog is created and stored on first use and reused after that. Nothing happens once the
 * fragment can no longer update its UI.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import com.ximalaya.ting.android.host.view.SmallProgressDialog;

class CoverUploadDialogRunnable  implements Runnable {

    final CoverCompressCallback owner;

    CoverUploadDialogRunnable(CoverCompressCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.fragment.canUpdateUi()) {
            // The message is set only when the dialog is created, so a reused dialog keeps its
            // text.
            if (owner.fragment.getLoadingDialog() == null) {
                owner.fragment.setLoadingDialog(new SmallProgressDialog(owner.fragment.getActivity()));
                owner.fragment.getLoadingDialog().setMessage("上传封面");
            }
            owner.fragment.getLoadingDialog().show();
        }
    }
}
