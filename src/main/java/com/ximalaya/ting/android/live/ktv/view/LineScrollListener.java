/*
 * Drives a line change of the lyric view: each frame writes the animated scroll offset, derives
 * how far the change has come and requests a redraw.
 */
package com.ximalaya.ting.android.live.ktv.view;

import android.animation.ValueAnimator;

/**
 * Moves the lyrics up by the line's height while the new line grows (progress 0 to 1).
 */
class LineScrollListener implements ValueAnimator.AnimatorUpdateListener {
    final KtvLyricView view;
    final int nextLine;
    final float distance;
    final float newOffset;

    LineScrollListener(KtvLyricView view, int nextLine, float distance, float newOffset) {
        this.view = view;
        this.nextLine = nextLine;
        this.distance = distance;
        this.newOffset = newOffset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Frames from an animator whose line is no longer current are dropped, so an old scroll
        // can't move the new line.
        if (view.currentLine != nextLine) {
            return;
        }
        view.scrollOffset = (float) animation.getAnimatedValue();
        // Example: distance 60, newOffset 120, offset 90 gives 1 - 30/60 = 0.5; a zero distance
        // counts as finished and avoids dividing by zero.
        view.progress = distance == 0 ? 1f : 1f - (newOffset - view.scrollOffset) / distance;
        view.invalidateSafely();
    }
}
