package com.ximalaya.ting.android.live.common.view.widget;

/**
 * Tells the callback that a pass has ended, on the next frame (loop mode).
 */
class MarqueeSecondFinishRunnable implements Runnable {
    final MarqueeNewTextView view;

    MarqueeSecondFinishRunnable(MarqueeNewTextView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.callback != null) {
            view.callback.onMarqueeFinish();
        }
    }
}
