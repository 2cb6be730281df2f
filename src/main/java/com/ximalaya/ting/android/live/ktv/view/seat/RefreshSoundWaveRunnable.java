package com.ximalaya.ting.android.live.ktv.view.seat;

/**
 * Refreshes the seat's sound wave on the main thread.
 */
class RefreshSoundWaveRunnable implements Runnable {
    final SeatView view;

    RefreshSoundWaveRunnable(SeatView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.refreshSoundWave();
    }
}
