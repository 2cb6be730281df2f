/*
 * Each frame of a colour animation writes the animated int into the lyric view's currentLineColor
 * field; nothing here asks the view to redraw.
 */
package com.ximalaya.ting.android.live.ktv.view;

import android.animation.ValueAnimator;

/**
 * Brightens the line that becomes the current one.
 */
class DimColorListener implements ValueAnimator.AnimatorUpdateListener {
    final KtvLyricView view;

    DimColorListener(KtvLyricView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast expects an animator that yields Integer values, such as one built for ARGB
        // colours.
        view.currentLineColor = (int) animation.getAnimatedValue();
    }
}
