/*
 * Handles the download-hint dialog. Confirming opens the downloading dialog using the manager,
 * main activity, model and postcard captured by the ShowHintDialogTask that showed the hint.
 * Cancelling does nothing.
 */
package com.ximalaya.ting.android.host.manager.bundleframework.BundleManager;

class HintDialogListener implements PluginDownloadHintDialog.IOnActionClickListener {
    final ShowHintDialogTask task;

    HintDialogListener(ShowHintDialogTask showHintDialogTask) {
        this.task = showHintDialogTask;
    }

    @Override
    public void onConfirm() {
        task.manager.showDownloadingDialog(task.mainActivity, task.model, task.postcard);
    }

    @Override
    public void onCancel() {

    }
}
