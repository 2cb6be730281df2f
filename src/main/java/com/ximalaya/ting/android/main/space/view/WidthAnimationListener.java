/*
 * Animator callbacks that time the follow button's visibility around the chat width animation.
 * When hiding, the follow view goes GONE as the chat button starts widening. When showing, it
 * becomes VISIBLE only after the chat button has narrowed.
 */
package com.ximalaya.ting.android.main.space.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;

class WidthAnimationListener extends AnimatorListenerAdapter {
    final WidthAnimationRunnable owner;

    WidthAnimationListener(WidthAnimationRunnable runnable) {
        owner = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (owner.visible) {
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, owner.bar.followView);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (!owner.visible) {
            ViewStatusUtil.setViewsVisibility(View.GONE, owner.bar.followView);
        }
    }
}
