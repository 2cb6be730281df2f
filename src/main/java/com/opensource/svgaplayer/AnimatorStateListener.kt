/*
 * Keeps SVGAImageView's isAnimating flag in step with the animator and passes start, repeat and
 * finish events on to the view's optional callback.
 */
package com.opensource.svgaplayer

import android.animation.Animator

internal class AnimatorStateListener(val view: SVGAImageView, val drawer: SVGADrawer): Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator?) {
        view.callback?.onRepeat()
    }

    override fun onAnimationEnd(animation: Animator?) {
        view.isAnimating = false
        view.stopAnimation()
        // With Backward fill and no clearing, the drawer is rewound to frame 0 after
        // stopAnimation. Other modes keep the frame that stopAnimation left.
        if (!view.clearsAfterStop && view.fillMode == SVGAImageView.FillMode.Backward) {
            drawer.currentFrame = 0
        }
        view.callback?.onFinished()
    }

    override fun onAnimationCancel(animation: Animator?) {
        // Cancel only clears the flag and notifies no callback.
        view.isAnimating = false
    }

    override fun onAnimationStart(animation: Animator?) {
        view.isAnimating = true
        view.callback?.onStart()
    }
}
