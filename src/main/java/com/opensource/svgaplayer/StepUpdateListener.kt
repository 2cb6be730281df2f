/*
 * Moves the drawer to each frame the animator produces and reports progress as (frame + 1) /
 * frames, so frame 9 of 20 gives 0.5.
 */
package com.opensource.svgaplayer

import android.animation.ValueAnimator

internal class StepUpdateListener(val animator: ValueAnimator, val view: SVGAImageView, val drawer: SVGADrawer): ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // animatedValue must be an Int; any other type makes the cast throw.
        val frame = animator.animatedValue as Int
        drawer.currentFrame = frame
        view.callback?.onStep(drawer.currentFrame, (drawer.currentFrame + 1).toDouble() / drawer.videoItem.frames)
    }

}
