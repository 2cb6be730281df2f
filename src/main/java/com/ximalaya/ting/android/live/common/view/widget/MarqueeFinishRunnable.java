package com.ximalaya.ting.android.live.common.view.widget;

/**
 * Tells the callback that a pass has ended, DELAY_MS after it left the left edge.
 */
class MarqueeFinishRunnable implements Runnable {
    final MarqueeNewTextView view;

    MarqueeFinishRunnable(MarqueeNewTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.callback != null) {
            view.callback.onMarqueeFinish();
        }
    }
}
