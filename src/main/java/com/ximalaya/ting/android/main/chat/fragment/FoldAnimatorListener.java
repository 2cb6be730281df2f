/*
 * Flips the header fragment's expanded flag each time a fold or unfold animation ends and sets the
 * fold button's icon to match; the start, repeat and cancel callbacks do nothing.
 */
package com.ximalaya.ting.android.main.chat.fragment;

import android.animation.Animator;

import com.ximalaya.ting.android.mainchat.R;

class FoldAnimatorListener implements Animator.AnimatorListener {
    final HeaderTalkViewFragment fragment;

    FoldAnimatorListener(HeaderTalkViewFragment headerTalkViewFragment) {
        this.fragment = headerTalkViewFragment;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        HeaderTalkViewFragment fragment = this.fragment;
        // XOR with true flips the flag, and the icon below reads the flipped value, so false
        // becomes true and shows the fold icon.
        fragment.expanded ^= true;
        fragment.foldButton.setImageResource(fragment.expanded ? R.drawable.chat_talk_view_fold : R.drawable.chat_talk_view_unfold);
    }
}
