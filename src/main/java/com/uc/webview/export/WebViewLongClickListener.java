/*
 * Wraps a long-click listener for a WebView and forwards each long click to it, returning false
 * when none is set.
 */
package com.uc.webview.export;

import android.view.View;

import com.uc.webview.export.internal.utility.SettingsManager;

public final class WebViewLongClickListener implements View.OnLongClickListener {
    public final WebView webView;
    public final View.OnLongClickListener baseListener;
    /**
     * Starts equal to baseListener, but unlike it this field can be reassigned.
     */
    public View.OnLongClickListener listener;

    public WebViewLongClickListener(WebView webView, View.OnLongClickListener listener) {
        super();
        this.webView = webView;
        this.baseListener = listener;
        this.listener = this.baseListener;
    }

    public final boolean onLongClick(View view) {
        if(this.listener != null) {
            // When this setting is on, the wrapped listener gets the stored WebView rather than
            // the view passed in.
            if(SettingsManager.getInstance().getBoolean("enable_webview_listener_standardization")) {
                return this.listener.onLongClick(this.webView);
            }

            return this.listener.onLongClick(view);
        }

        return false;
    }
}
