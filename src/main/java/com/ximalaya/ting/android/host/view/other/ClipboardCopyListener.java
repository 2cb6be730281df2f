/*
 * Copies text selected in a RichWebView to the system clipboard as plain text, labelled with the
 * menu item name, and shows a success toast.
 */
package com.ximalaya.ting.android.host.view.other;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ximalaya.ting.android.framework.util.CustomToast;

class ClipboardCopyListener implements RichWebView.ActionSelectListener {
    final RichWebView webView;

    ClipboardCopyListener(RichWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onClick(String itemName, String selectText) {
        // The toast is shown before the clip is set, so it still appears if the clipboard step
        // throws.
        CustomToast.showSuccessToast("已复制");
        ClipboardManager clipboardManager = (ClipboardManager) webView.getContext().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText(itemName, selectText);
        clipboardManager.setPrimaryClip(clipData);
    }
}
