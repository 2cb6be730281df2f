/*
 * Runs on a background thread started by UploadStartTask, holding the upload dialog open for at
 * least one second. It then takes its side of the isPrepared handshake with the upload's finish
 * and error tasks.
 */
package com.ximalaya.ting.android.host.fragment.web.js;

class DelayedDismissTask implements Runnable {
    final UploadStartTask uploadTask;

    DelayedDismissTask(UploadStartTask uploadTask) {
        this.uploadTask = uploadTask;
    }

    @Override
    public void run() {
        try {
            // An interruption only logs and cuts the wait short; the handshake below still runs.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Whichever finishes second (this delay or the upload) closes the dialog
        if (uploadTask.owner.isPrepared) {
            if (uploadTask.owner.progressDialog != null) {
                uploadTask.owner.progressDialog.cancel();
                uploadTask.owner.progressDialog = null;
            }
            if (uploadTask.owner.uploadResult != null) {
                uploadTask.owner.sendUploadSuccess(uploadTask.name, uploadTask.owner.uploadResult);
            }
        } else {
            uploadTask.owner.isPrepared = true;
        }
    }
}
