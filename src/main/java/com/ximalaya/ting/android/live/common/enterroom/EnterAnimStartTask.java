/*
 * Builds the card animation of LiveEnterAnim and stores it in anim.animatorSet, so the owner can
 * reach the running set. The set's listener keeps animStarted and the state callback in step with
 * the run.
 */
package com.ximalaya.ting.android.live.common.enterroom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ximalaya.ting.android.framework.util.BaseUtil;

/**
 * Slides the user card in from the right, holds it and fades it out; the end of the card ends the
 * enter task. Times come from the template when it has them (1000, 2000 and 1000 ms otherwise).
 */
class EnterAnimStartTask implements Runnable {
    final LiveEnterAnim anim;
    final IEnterAnimInfo info;

    EnterAnimStartTask(LiveEnterAnim anim, IEnterAnimInfo info) {
        this.anim = anim;
        this.info = info;
    }

    @Override
    public void run() {
        int enterTime = 1000;
        int stayTime = 2000;
        int outTime = 1000;
        // Only enterTime is checked. Once it is above 0, stayTime and outTime are taken as they
        // are; a stayTime of 0 starts the fade as soon as the slide ends.
        if (anim.enterAnimTemplate != null && anim.enterAnimTemplate.enterTime > 0) {
            enterTime = anim.enterAnimTemplate.enterTime;
            stayTime = anim.enterAnimTemplate.stayTime;
            outTime = anim.enterAnimTemplate.outTime;
        }
        final View card = anim.userInfoLayout;
        int width = BaseUtil.getScreenWidth(anim.getContext());
        // The card starts one screen width to the right (1080 px on a 1080-wide screen) and slides
        // to its laid-out place.
        ObjectAnimator enter = ObjectAnimator.ofFloat(card, "translationX", width, 0);
        enter.setDuration(enterTime);
        enter.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator out = ObjectAnimator.ofFloat(card, "alpha", 1, 0);
        out.setDuration(outTime);
        out.setInterpolator(new AccelerateInterpolator());
        // In the sequence, the hold is the fade's start delay, so with the default times the card
        // runs 1000 + 2000 + 1000 = 4000 ms.
        out.setStartDelay(stayTime);
        anim.animatorSet = new AnimatorSet();
        anim.animatorSet.playSequentially(enter, out);
        anim.animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                anim.animStarted = true;
                if (anim.animStateCallback != null) {
                    anim.animStateCallback.onAnimStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also calls onAnimationEnd after a cancel, so the card's position, alpha
                // and visibility are reset here and the next run starts from a shown card.
                card.setTranslationX(0f);
                card.setAlpha(1f);
                card.setVisibility(View.VISIBLE);
                anim.animStarted = false;
                // A null field marks that no card animation is running.
                anim.animatorSet = null;
                anim.removeGiftView();
                if (anim.animStateCallback != null) {
                    anim.animStateCallback.onAnimEnd();
                }
            }
        });
        anim.animatorSet.start();
    }
}
