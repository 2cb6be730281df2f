/*
 * Cancels a pending JavaScript dialog result when its dialog is dismissed, so the page's alert
 * call returns. NativeChromeClient.onJsAlert pairs it with ConfirmDialogCallback.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import android.content.DialogInterface;

import com.tencent.smtt.export.external.interfaces.JsResult;

/**
 * 取消操作
 */
class CancelOnDismissListener implements DialogInterface.OnDismissListener {

    final NativeChromeClient nativeChromeClient;
    final JsResult jsResult;

    CancelOnDismissListener(NativeChromeClient nativeChromeClient, JsResult result) {
        this.nativeChromeClient = nativeChromeClient;
        this.jsResult = result;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        jsResult.cancel();
    }
}
