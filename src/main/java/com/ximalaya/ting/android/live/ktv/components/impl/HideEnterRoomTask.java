package com.ximalaya.ting.android.live.ktv.components.impl;

/**
 * Hides the normal enter notice (unless the countdown is paused) and shows the next queued one.
 */
class HideEnterRoomTask implements Runnable {
    final KtvEnterRoomComponent component;

    HideEnterRoomTask(KtvEnterRoomComponent component) {
        this.component = component;
    }

    @Override
    public void run() {
        if (component.paused) {
            return;
        }
        component.hideNormalEnterRoomView();
        component.room.onNormalEnterRoomViewVisibilityChanged(false);
        component.normalQueue.dispatchNext();
    }
}
