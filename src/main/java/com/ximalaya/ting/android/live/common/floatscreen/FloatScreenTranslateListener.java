/*
 * Listens to the slide-in animator, setting and clearing the view's animating flag. When the slide
 * ends and the view is not stopped, it starts the view's marquee phase.
 */
package com.ximalaya.ting.android.live.common.floatscreen;

import android.animation.Animator;

import com.ximalaya.ting.android.live.common.lib.utils.LiveAnimationUtil;

class FloatScreenTranslateListener extends LiveAnimationUtil.EmptyAnimatorListener
{
    final FloatScreenTranslateRunnable owner;


    FloatScreenTranslateListener(FloatScreenTranslateRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.view.animating = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // A stopped view skips the marquee, so the show sequence ends here.
        if (owner.view.stopped) {
            return;
        }

        owner.view.startMarquee();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.view.animating = true;
    }
}
