/*
 * At the start of an animation, puts the fragment's shared flowDrawable on the match-flow view and
 * fades that view from alpha 0 to 1 over 100 ms. It then replays the drawable from its first
 * frame. The end, cancel and repeat callbacks do nothing.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.animation.Animator;

import com.ximalaya.ting.android.host.util.view2.AnimationUtil;

class HeaderAnimatorListener implements Animator.AnimatorListener {
    final SpaceMeetHomeFragment2 fragment;

    HeaderAnimatorListener(SpaceMeetHomeFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        fragment.matchFlowView.setBackground(fragment.flowDrawable);
        fragment.matchFlowView.setAlpha(0);
        AnimationUtil.animateAlphaDuration(fragment.matchFlowView, 100, new float[]{0.0F, 1.0F});
        fragment.flowDrawable.seekTo(0);
        fragment.flowDrawable.start();
    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
