/*
 * Listens to the entry animator and resets the description text after it ends or is cancelled, so
 * the next play starts from zero offset and full alpha. It sets LiveEnterAnimNew.playbackFailed
 * when it finishes and fires onAnimEnd only if the frame animation has already set hasError. Both
 * end paths clear animatorSet.
 */
package com.ximalaya.ting.android.live.common.enterroom;

import android.animation.Animator;
import android.view.View;

import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;

class EnterAnimListener implements Animator.AnimatorListener {

    long startTime;
    final LiveEnterAnimNew anim;

    EnterAnimListener(LiveEnterAnimNew anim) {
        this.anim = anim;
    }

    @Override
    public void onAnimationStart(Animator pAnimation) {
        anim.playbackFailed = false;
        startTime = System.currentTimeMillis();

        // If the frame animation already failed, descText stays hidden.
        if (anim.animAborted) return;
        anim.descText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator pAnimation) {
        anim.descText.setVisibility(View.INVISIBLE);
        anim.descText.setTranslationX(0f);
        anim.descText.setAlpha(1f);
        anim.playbackFailed = true;
        if (anim.animStateCallback != null && anim.hasError) {
            anim.animStateCallback.onAnimEnd();
        }
        anim.animatorSet = null;
        // Logs the milliseconds elapsed since onAnimationStart; a cancel skips this log.
        LiveHelper.Logger2.log("entryAnimTime" + (System.currentTimeMillis() - startTime));
    }

    @Override
    public void onAnimationCancel(Animator pAnimation) {
        anim.descText.setVisibility(View.INVISIBLE);
        anim.descText.setTranslationX(0f);
        anim.descText.setAlpha(1f);
        anim.playbackFailed = true;
        if (anim.animStateCallback != null && anim.hasError) {
            anim.animStateCallback.onAnimEnd();
        }
        anim.animatorSet = null;
    }

    @Override
    public void onAnimationRepeat(Animator pAnimation) {
    }
}
