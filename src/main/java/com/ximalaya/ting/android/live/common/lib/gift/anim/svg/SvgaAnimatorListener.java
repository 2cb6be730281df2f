/*
 * Reports the end of the SVGA view's fade-out to its frame callback as onStop, and skips the call
 * when no frame callback is set.
 */
package com.ximalaya.ting.android.live.common.lib.gift.anim.svg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SvgaAnimatorListener extends AnimatorListenerAdapter {

    final SVGAView svgaView;

    SvgaAnimatorListener(SVGAView view) {
        this.svgaView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (SvgaAnimatorListener.this.svgaView.frameCallback != null) {
            SvgaAnimatorListener.this.svgaView.frameCallback.onStop();
        }
    }
}
