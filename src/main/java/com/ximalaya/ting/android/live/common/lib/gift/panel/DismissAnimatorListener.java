/*
 * Finishes the dialog's hide animation: on end it clears the shown and animating flags, hides the
 * dialog view, then notifies the dialog listener and after it the dismiss listener.
 */
package com.ximalaya.ting.android.live.common.lib.gift.panel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class DismissAnimatorListener extends AnimatorListenerAdapter {

    final FakeGiftDialog dialog;

    DismissAnimatorListener(FakeGiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The flags are reset before any callback runs, so a listener that reopens the dialog sees
        // it as neither shown nor animating.
        dialog.shown = false;
        dialog.setAnimating(false);
        // INVISIBLE rather than GONE, so the view keeps its place in the layout.
        dialog.dialogView.setVisibility(View.INVISIBLE);
        if (dialog.dialogListener != null) {
            dialog.dialogListener.onDismissAnimationEnd();
        }
        if (dialog.dismissListener != null) {
            dialog.dismissListener.onDismiss(dialog);
        }
    }
}
