package com.ximalaya.ting.android.dynamic.fragment.content;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The comment detail panel has slid up: the dimmed area above it shows, back presses now close the
 * panel, and the page itself stops sliding away.
 */
class OpenAnimatorListener extends AnimatorListenerAdapter {
    final DynamicContentFragment fragment;

    OpenAnimatorListener(DynamicContentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!fragment.canUpdateUi()) {
            return;
        }
        fragment.emptyView.setVisibility(View.VISIBLE);
        fragment.detailPageOpen = true;
        fragment.setSlideAble(false);
    }
}
