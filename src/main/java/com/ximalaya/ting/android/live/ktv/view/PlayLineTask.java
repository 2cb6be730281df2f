package com.ximalaya.ting.android.live.ktv.view;

/**
 * Starts highlighting the current line once its start time is reached.
 */
class PlayLineTask implements Runnable {
    final KtvLyricView view;

    PlayLineTask(KtvLyricView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.lineAnimator != null && !view.lineAnimator.isStarted()) {
            view.lineAnimator.start();
        }
    }
}
