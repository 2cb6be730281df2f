/*
 * Passes SVGA playback events to the queue callback, adding the animation view when playback
 * starts and removing it when playback finishes.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.danmu;

import android.widget.FrameLayout;

import com.opensource.svgaplayer.SVGACallback;

class DanmuSvgaCallback implements SVGACallback {

    /**
     * Set only when the view was created; these match-parent params are used to add the view in
     * onStart.
     */
    final FrameLayout.LayoutParams layoutParams;
    final DanmuAnimView owner;

    DanmuSvgaCallback(DanmuAnimView owner, FrameLayout.LayoutParams layoutParams) {
        this.owner = owner;
        this.layoutParams = layoutParams;
    }

    @Override
    public void onFinished() {
        if (owner.animCallback != null) {
            owner.animCallback.onAnimEnd();
        }
        // Removing all children after onAnimEnd means the next onStart can add the reused view
        // again.
        owner.removeAllViews();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStart() {
        if (owner.animCallback != null) {
            owner.animCallback.onAnimStart();
        }
        owner.addView(owner.svgaView, layoutParams);
    }

    @Override
    public void onStep(int i, double v) {
    }
}
