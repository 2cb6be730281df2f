package com.ximalaya.ting.android.live.ktv.components.impl;

/**
 * After a noble's enter animation the next queued noble join is shown.
 */
class ResetEnterRoomTask implements Runnable {
    final KtvEnterRoomComponent component;

    ResetEnterRoomTask(KtvEnterRoomComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        component.nobleQueue.dispatchNext();
    }
}
