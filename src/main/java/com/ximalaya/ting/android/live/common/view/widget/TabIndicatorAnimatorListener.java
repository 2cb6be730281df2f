/*
 * Animator listener that sets the indicator's scrollDisabled flag while an animation runs and
 * clears it when the animation ends or is cancelled. Only a normal end also refreshes the tab text
 * styles for the tab index given at construction.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class TabIndicatorAnimatorListener extends AnimatorListenerAdapter {

    final LiveTabIndicator indicator;

    final int index;

    TabIndicatorAnimatorListener(LiveTabIndicator indicator, int index) {
        this.indicator = indicator;
        this.index = index;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        indicator.scrollDisabled = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        indicator.scrollDisabled = false;
        indicator.updateTabTextStyles(index);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        indicator.scrollDisabled = true;
    }
}
