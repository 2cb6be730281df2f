/*
 * Limits progress updates of a CounterTextView animation to at most one per 50 ms of play time.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.animation.ValueAnimator;

class CounterUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CounterTextView view;

    CounterUpdateListener(CounterTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long curPlayTime = animation.getCurrentPlayTime();
        // Turns play time into a bucket index: 0 to 49 ms gives 0, and 120 ms gives 2. Only a
        // change of bucket calls setProgress and stores the new index in the view.
        int i = (int) (curPlayTime / 50);
        if (i != this.view.animIndex) {
            this.view.setProgress(animation.getAnimatedFraction());
            this.view.animIndex = i;
        }
    }
}
