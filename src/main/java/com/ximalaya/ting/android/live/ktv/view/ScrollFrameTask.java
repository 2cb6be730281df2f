package com.ximalaya.ting.android.live.ktv.view;

/**
 * Scrolls to the new current line on the next animation frame.
 */
class ScrollFrameTask implements Runnable {
    final KtvLyricView view;

    ScrollFrameTask(KtvLyricView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.scrollToLine(view.currentLine);
    }
}
