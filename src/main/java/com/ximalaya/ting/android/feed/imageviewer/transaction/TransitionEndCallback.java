/*
 * Runs after a transition started by ImageTransition.animateToTarget ends. When the owner set
 * restoreLayout, it moves the view back to the origin, switches it to FIT_CENTER, sizes the shared
 * layout params to the size captured at start and recomputes zoom limits. Only then is the end
 * event passed on to the caller. The start event is not forwarded.
 */
package com.ximalaya.ting.android.feed.imageviewer.transaction;

import android.widget.ImageView;

class TransitionEndCallback implements AnimationCallback {
    final ImageTransition owner;
    final ImageView view;
    final float targetWidth;
    final float targetHeight;
    final AnimationCallback callback;

    TransitionEndCallback(ImageTransition owner, ImageView view, float targetWidth, float targetHeight, AnimationCallback callback) {
        this.owner = owner;
        this.view = view;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
        this.callback = callback;
    }

    @Override
    public void onTransactionAnimationEnd() {
        if (owner.restoreLayout) {
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setX(0);
            view.setY(0);
            owner.layoutParams.width = (int) targetWidth;
            owner.layoutParams.height = (int) targetHeight;
            view.setLayoutParams(owner.layoutParams);
            owner.adjustScaleLimits(owner.info);
        }
        AnimationCallback c = callback;
        if (c != null) {
            c.onTransactionAnimationEnd();
        }
    }

    @Override
    public void onTransactionAnimationStart() {

    }
}
