/*
 * Runnable form of hideView(), posted with a 500 ms delay when a showType 1 GIF finishes.
 */
package com.ximalaya.ting.android.live.common.lib.micemotion;

class HideViewRunnable implements Runnable {

    final SvgGifAnimView view;

    HideViewRunnable(SvgGifAnimView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.hideView();
    }
}
