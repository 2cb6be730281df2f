package com.ximalaya.ting.android.live.ktv.view;

/**
 * Moves the lyrics on to the time that was scheduled (the end of the line, or the next countdown
 * step before the first line).
 */
class LineAdvanceTask implements Runnable {
    final KtvLyricView view;

    LineAdvanceTask(KtvLyricView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.updateTime(view.playTime + view.delayMillis);
    }
}
