/*
 * When the repeat-hit animation ends and the fragment can still update its UI, hitResult becomes
 * false while repeatHitView is still hitting. Otherwise the fragment is dismissed and hitResult
 * becomes true.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RepeatGiftAnimationEndListener extends AnimatorListenerAdapter {
        final RepeatGiftFragment fragment;

        RepeatGiftAnimationEndListener(RepeatGiftFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (fragment.canUpdateUi()) {
                if (fragment.repeatHitView.isHitting()) {
                    fragment.hitResult = false;
                } else {
                    // dismissAllowingStateLoss does not throw if the fragment's state has already
                    // been saved.
                    fragment.dismissAllowingStateLoss();
                    fragment.hitResult = true;
                }
            }
        }
    }
