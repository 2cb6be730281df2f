package com.ximalaya.ting.android.live.ktv.view.seat;

/**
 * Refreshes the whole seat on the main thread.
 */
class RefreshAllRunnable implements Runnable {
    final SeatView view;

    RefreshAllRunnable(SeatView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.refreshAll();
    }
}
