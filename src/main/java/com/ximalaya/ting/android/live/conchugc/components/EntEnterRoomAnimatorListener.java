package com.ximalaya.ting.android.live.conchugc.components;

import com.ximalaya.ting.android.live.common.enterroom.NobleEnterRoomView;

/**
 * When a noble entry's animation ends or is cancelled, the next queued noble entry shows.
 */
class EntEnterRoomAnimatorListener implements NobleEnterRoomView.IAnimatorListener {
    final EntEnterRoomComponent component;

    EntEnterRoomAnimatorListener(EntEnterRoomComponent component) {
        this.component = component;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        component.nobleQueue.dispatchNext();
    }

    @Override
    public void onAnimationCancel() {
        component.nobleQueue.dispatchNext();
    }

    @Override
    public void onAnimationRepeat() {
    }
}
