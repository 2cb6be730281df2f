/*
 * Slides a LikeDialogView's content in over 200 ms by animating translationY between its measured
 * height and 0. ShowAnimatorListener reveals the content and resets dismissed.
 */
package com.ximalaya.ting.android.host.view.menu;

import android.animation.ObjectAnimator;

import com.ximalaya.ting.android.host.util.view2.AnimationUtil;

class SlideInRunnable implements Runnable {
    final LikeDialogView dialog;

    SlideInRunnable(LikeDialogView dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // This uses the measured height, so it must run after the content is measured; at height 0
        // nothing moves.
        ObjectAnimator trans = AnimationUtil.animateTranslationY(dialog.contentView,
                dialog.contentView.getMeasuredHeight(), 0);
        trans.setDuration(200);
        trans.addListener(new ShowAnimatorListener(this));
        // dismissed stays true while the slide runs, and ShowAnimatorListener clears it at the
        // end.
        dialog.dismissed = true;
        trans.start();
    }
}
