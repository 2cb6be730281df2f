/*
 * The OK-button action for the confirm dialog in LiveWebViewClient.matchSystemUri. It starts the
 * resolved intent from the client's fragment, and any exception, such as a missing activity, is
 * logged and ignored.
 */
package com.ximalaya.ting.android.live.ad.view.webview;

import android.content.Intent;

import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;

class StartActivityCallback implements DialogBuilder.DialogCallback {
    final LiveWebViewClient outer;
    final Intent intent;

    StartActivityCallback(LiveWebViewClient webViewClient, Intent intent) {
        outer = webViewClient;
        this.intent = intent;
    }
    @Override
    public void onExecute() {
        try {
            outer.fragment.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
