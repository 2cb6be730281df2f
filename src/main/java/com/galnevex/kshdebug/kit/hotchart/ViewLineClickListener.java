/*
 * Click handler set on the chart page's root view; each click asks PageManager to remove the page
 * registered as ViewLineFloatPage.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.view.View;

import com.galnevex.kshdebug.ui.base.PageManager;

class ViewLineClickListener implements View.OnClickListener {
    final ViewLineFloatPage owner;

    ViewLineClickListener(ViewLineFloatPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PageManager.getInstance().removePage(ViewLineFloatPage.class);
    }
}
