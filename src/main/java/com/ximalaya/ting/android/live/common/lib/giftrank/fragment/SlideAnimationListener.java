/*
 * Builds the fragment's pager when a slide animation ends, but only if the flag passed in is true
 * and the fragment can still update its UI; start and repeat are ignored.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.fragment;

import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener {
    final LiveGiftRankFragment fragment;
    final boolean setupOnEnd;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    SlideAnimationListener(LiveGiftRankFragment liveGiftRankFragment, boolean z) {
        this.fragment = liveGiftRankFragment;
        this.setupOnEnd = z;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.fragment.canUpdateUi() && this.setupOnEnd) {
            this.fragment.setupPager();
        }
    }
}
