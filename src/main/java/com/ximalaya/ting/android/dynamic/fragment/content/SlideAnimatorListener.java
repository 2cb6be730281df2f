/*
 * Finishes a slide animation on the dynamic content page. When it ends, and only if the page can
 * still update its UI, the empty view is hidden, the page leaves comment mode, and sliding is
 * enabled again.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.animation.Animator;
import android.view.View;

class SlideAnimatorListener implements Animator.AnimatorListener {

    final NewDynamicContentFragment fragment;

    SlideAnimatorListener(NewDynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.emptyView.setVisibility(View.GONE);
        fragment.isCommentPage = false;
        fragment.setSlideAble(true);
    }

    /**
     * Android's Animator calls onAnimationEnd after a cancel too, so a cancelled slide still runs
     * the end steps.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
