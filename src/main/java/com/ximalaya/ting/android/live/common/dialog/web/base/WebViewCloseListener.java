/*
 * Dismisses the host dialog when the embedded web fragment reports either that its WebView is
 * about to close or that it is jumping elsewhere.
 */
package com.ximalaya.ting.android.live.common.dialog.web.base;

import com.ximalaya.ting.android.host.fragment.web.IWebFragment;

class WebViewCloseListener implements IWebFragment.IWebViewWillCloseListener {

    final BaseNativeHybridDialogFragment host;

    WebViewCloseListener(BaseNativeHybridDialogFragment host) {
        this.host = host;
    }

    @Override
    public void onWebViewWillClose() {
        host.dismiss();
    }

    @Override
    public void onWebViewJump() {
        host.dismiss();
    }
}
