/*
 * Chains the fragment's loading animation. When this animator ends, the fragment's loadingAnimator
 * starts; when it is cancelled, the progress image and loading text are hidden.
 */
package com.ximalaya.ting.android.sea.fragment.voiceslide;

import android.animation.Animator;
import android.view.View;

class CardAnimatorListener implements Animator.AnimatorListener {

    final VoiceSlideFragment fragment;

    CardAnimatorListener(VoiceSlideFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Both callbacks return early while canUpdateUi() is false, so the fragment's views are
        // not touched once it can no longer update its UI.
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.loadingAnimator.start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.progressImage.setVisibility(View.INVISIBLE);
        fragment.loadingText.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

}
