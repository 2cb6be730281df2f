/*
 * Confirms a pending JavaScript result when OK is pressed on the alert built by
 * NativeChromeClient.onJsAlert, which lets the page's alert call continue.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

/**
 * 确认弹窗，回传JS结果
 */
class ConfirmDialogCallback implements DialogBuilder.DialogCallback {

    final NativeChromeClient nativeChromeClient;
    final JsResult jsResult;

    ConfirmDialogCallback(NativeChromeClient nativeChromeClient, JsResult result) {
        this.nativeChromeClient = nativeChromeClient;
        this.jsResult = result;
    }

    @Override
    public void onExecute() {
        jsResult.confirm();
    }
}
