/*
 * Waits for the swipe timer and, when it completes, swipes the screen and lets the next check
 * start.
 */
package com.galnevex.kshdebug.ui.layoutforground;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class DelayedSwipeObserver implements Observer<Long> {
    final CheckViewForegroundFrameLayout layout;

    DelayedSwipeObserver(CheckViewForegroundFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Stored so rescheduleSwipe or resetCheck can cancel the wait.
        this.layout.disposable = d;
    }

    @Override
    public void onNext(Long aLong) {
        ;
    }

    @Override
    public void onError(Throwable error) {
        ;
    }

    @Override
    public void onComplete() {
        CheckViewForegroundFrameLayout.swipeScreen();

        // Cleared only after the swipe, so no check starts mid-gesture.
        CheckViewForegroundFrameLayout.checking = false;
        this.layout.disposable = null;
    }
}
