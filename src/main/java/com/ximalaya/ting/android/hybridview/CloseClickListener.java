package com.ximalaya.ting.android.hybridview;

import android.view.View;

/**
 * The error page's close button: leaves the page.
 */
class CloseClickListener implements View.OnClickListener {
    final HybridView hybridView;

    CloseClickListener(HybridView hybridView) {
        this.hybridView = hybridView;
    }

    @Override
    public void onClick(View v) {
        hybridView.close();
    }
}
