/*
 * When the animation ends, removes the anchor's shadow and image views from the window's content
 * FrameLayout and publishes a final_dialog_dismiss event through EventManager. The start, cancel
 * and repeat callbacks do nothing.
 */
package com.ximalaya.ting.android.host.manager;

import android.animation.Animator;
import android.widget.FrameLayout;

class AnchorDismissListener implements Animator.AnimatorListener {
    final ImageFlyInAnimator anchor;
    AnchorDismissListener(ImageFlyInAnimator anchor) {
        this.anchor = anchor;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        FrameLayout decorView = (FrameLayout) anchor.window.getDecorView().findViewById(android.R.id.content);
        decorView.removeView(anchor.shadowView);
        decorView.removeView(anchor.imageView);

        EventManager.getInstance().publishEvent(new EventManager.Event2("final_dialog_dismiss"));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
