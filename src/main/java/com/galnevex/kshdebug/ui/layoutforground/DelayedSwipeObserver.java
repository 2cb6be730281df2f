package com.galnevex.kshdebug.ui.layoutforground;

import i.a.J;
import i.a.b.c_2;

class DelayedSwipeObserver implements J<Long> {
    final CheckViewForegroundFrameLayout layout;

    DelayedSwipeObserver(CheckViewForegroundFrameLayout layout) {
        this.layout = layout;
    }

    /**
     * Keeps d in the layout so that rescheduleSwipe and resetCheck can dispose of it before it
     * fires.
     */
    @Override
    public void a(c_2 d) {
        this.layout.disposable = d;
    }

    @Override
    public void a(Long aLong) {
        ;
    }

    @Override
    public void onError(Throwable error) {
        ;
    }

    /**
     * The swipe comes first, and checking is cleared only after it, so the layout it triggers can
     * start the next check.
     */
    @Override
    public void onComplete() {
        CheckViewForegroundFrameLayout.swipeScreen();

        CheckViewForegroundFrameLayout.checking = false;
        this.layout.disposable = null;
    }
}
