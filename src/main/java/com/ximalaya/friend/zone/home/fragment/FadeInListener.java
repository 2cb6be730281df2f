/*
 * Makes the fragment's header info visible as soon as its fade-in animation starts, so it is on
 * screen for the whole animation rather than only after it.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The header info shows as its fade-in starts.
 */
class FadeInListener extends AnimatorListenerAdapter {
    final CommunityHomePageFragment fragment;

    FadeInListener(CommunityHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.headerInfoLayout.setVisibility(View.VISIBLE);
    }
}
