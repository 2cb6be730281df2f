package com.ximalaya.ting.android.hybridview;

import android.view.View;

/**
 * The error page's retry button: loads the page again.
 */
class LoadingClickListener implements View.OnClickListener {
    final HybridView hybridView;

    LoadingClickListener(HybridView hybridView) {
        this.hybridView = hybridView;
    }

    @Override
    public void onClick(View v) {
        hybridView.release();
    }
}
