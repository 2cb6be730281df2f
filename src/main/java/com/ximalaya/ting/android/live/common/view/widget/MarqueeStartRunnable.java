package com.ximalaya.ting.android.live.common.view.widget;

/**
 * Starts the first scroll pass once the start delay has passed.
 */
class MarqueeStartRunnable implements Runnable {
    final MarqueeNewTextView view;

    MarqueeStartRunnable(MarqueeNewTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.startScroll();
    }
}
