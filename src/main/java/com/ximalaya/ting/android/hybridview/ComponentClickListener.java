/*
 * Handles a click by marking the page callback as loading and then having the callback's hybrid
 * view load the given component page at the callback's page URL.
 */
package com.ximalaya.ting.android.hybridview;

import android.view.View;

import com.ximalaya.ting.android.hybridview.component.CompPage;
import com.ximalaya.ting.android.hybridview.component.Component;

/**
 * The "go in" button shown while a component updates: opens the version already installed.
 */
class ComponentClickListener implements View.OnClickListener {
    final PageLoadCallback callback;
    final Component component;
    final CompPage page;

    ComponentClickListener(PageLoadCallback callback, Component component, CompPage page) {
        this.callback = callback;
        this.component = component;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The flag is set first, so it is already true while loadComponentPage runs.
        callback.loading = true;
        callback.hybridView.loadComponentPage(component, page, callback.pageUrl);
    }
}
