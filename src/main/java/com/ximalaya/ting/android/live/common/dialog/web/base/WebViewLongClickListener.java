package com.ximalaya.ting.android.live.common.dialog.web.base;

import android.view.View;

class WebViewLongClickListener implements View.OnLongClickListener {

    final BaseWebViewDialogFragment fragment;

    WebViewLongClickListener(BaseWebViewDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // do nothing, just return true to disable long click
        return true;
    }
}
