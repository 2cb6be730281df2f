/*
 * Handles the download-failed dialog's buttons. Retry reopens the downloading dialog with the
 * activity, model and postcard held by the DownloadingDialogListener that created this listener.
 * Cancel does nothing.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

class FailedDialogListener implements PluginDownloadFailedDialog.IOnActionClickListener {
    final DownloadingDialogListener task;

    FailedDialogListener(DownloadingDialogListener downloadingDialogListener) {
        this.task = downloadingDialogListener;
    }

    @Override
    public void onRetry() {
        task.manager.showDownloadingDialog(task.activity, task.model, task.postcard);
    }

    @Override
    public void onCancel() {

    }
}
