/*
 * Completes the dialog's show animation: on end it clears the animating flag, notifies the dialog
 * listener, dims the background only in common style, and then calls onShow with the dialog
 * itself.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ShowAnimatorListener extends AnimatorListenerAdapter {

    final FakeGiftDialog dialog;

    ShowAnimatorListener(FakeGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Cleared before any callback, so listeners see the animation as finished.
        dialog.setAnimating(false);
        if (dialog.dialogListener != null) {
            dialog.dialogListener.onShowAnimationEnd();
        }
        if (dialog.commonStyle) {
            dialog.dimBackground();
        }
        dialog.onShow(dialog);
    }
}
