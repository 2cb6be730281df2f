/*
 * Animator update listener that copies each animated float into the indicator's indicatorX and
 * invalidates the indicator, so the next draw uses the new position.
 */
package com.ximalaya.ting.android.live.common.view.widget;

import android.animation.ValueAnimator;

class TabIndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LiveTabIndicator indicator;

    TabIndicatorUpdateListener(LiveTabIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        indicator.indicatorX = (Float) animation.getAnimatedValue();
        indicator.invalidate();
    }
}
