package com.ximalaya.ting.android.live.ktv.components.impl;

import com.ximalaya.ting.android.live.common.enterroom.NobleEnterRoomView;

/**
 * While a noble's enter animation plays the normal notice keeps showing; when it ends or is
 * cancelled the next noble join follows.
 */
class EnterAnimListener implements NobleEnterRoomView.IAnimatorListener {
    final KtvEnterRoomComponent component;

    EnterAnimListener(KtvEnterRoomComponent component) {
        this.component = component;
    }

    @Override
    public void onAnimationStart() {
        component.pauseHideCountdown();
    }

    @Override
    public void onAnimationEnd() {
        component.resetHideTimer();
        component.handler.post(component.resetRunnable);
    }

    @Override
    public void onAnimationCancel() {
        component.resetHideTimer();
        component.handler.post(component.resetRunnable);
    }

    @Override
    public void onAnimationRepeat() {
    }
}
