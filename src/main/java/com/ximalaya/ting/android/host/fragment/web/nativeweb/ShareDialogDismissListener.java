/*
 * Clears the fragment's shareDialog field when the share dialog is dismissed. After that,
 * NativeJSInterface.getShareDialog returns null until a new dialog is set.
 */
package com.ximalaya.ting.android.host.fragment.web.nativeweb;

import android.content.DialogInterface;

class ShareDialogDismissListener implements DialogInterface.OnDismissListener {

    final NativeHybridHandler nativeHybridHandler;

    ShareDialogDismissListener(NativeHybridHandler nativeHybridHandler) {
        this.nativeHybridHandler = nativeHybridHandler;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        nativeHybridHandler.fragment.shareDialog = null;
    }
}
