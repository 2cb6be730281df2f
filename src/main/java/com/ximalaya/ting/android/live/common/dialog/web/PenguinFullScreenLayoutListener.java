/*
 * Global layout listener that calls the full-screen fragment's adjustBottomMargin on each layout
 * pass of the view tree it is registered on, so the margin is set again whenever that layout
 * changes.
 */
package com.ximalaya.ting.android.live.common.dialog.web;

import android.view.ViewTreeObserver;

class PenguinFullScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PenguinFullScreenWebViewDialogFragment fragment;

    PenguinFullScreenLayoutListener(PenguinFullScreenWebViewDialogFragment penguinFullScreenWebViewDialogFragment) {
        this.fragment = penguinFullScreenWebViewDialogFragment;
    }

    @Override
    public void onGlobalLayout() {
        fragment.adjustBottomMargin();
    }
}
