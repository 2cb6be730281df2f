/*
 * Handles a click on a RichWebView selection-menu item: the item's title goes to evalSelectedText,
 * the action mode is closed, and true marks the click as consumed.
 */
package com.ximalaya.ting.android.host.view.other;

import android.view.MenuItem;

class RichWebViewMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final RichWebView webView;

    RichWebViewMenuClickListener(RichWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The title must be a String; any other CharSequence makes this cast fail.
        String selectText = (String) item.getTitle();
        webView.evalSelectedText(selectText);
        webView.finishActionMode();
        return true;
    }
}
