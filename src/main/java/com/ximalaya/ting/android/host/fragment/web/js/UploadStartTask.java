/*
 * Shows a non-cancelable, indeterminate dialog over the parent activity, then starts the
 * one-second DelayedDismissTask thread.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

import com.ximalaya.ting.android.framework.view.dialog.HorizontalProgressDialog;

class UploadStartTask implements Runnable {
    final JsAudioModule owner;
    final String name;

    UploadStartTask(JsAudioModule owner, String name) {
        this.owner = owner;
        this.name = name;
    }

    @Override
    public void run() {
        owner.progressDialog = new HorizontalProgressDialog(owner.mParentFragment.getActivity());
        owner.progressDialog.setIndeterminate(true);
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.setTitle("声音上传中...");
        owner.progressDialog.show();
        // The flag must be false before the delay thread starts, or a true value left by an
        // earlier upload would let the delay close this new dialog early.
        owner.isPrepared = false;
        new Thread(new DelayedDismissTask(this), "uploadVoice").start();
    }
}
