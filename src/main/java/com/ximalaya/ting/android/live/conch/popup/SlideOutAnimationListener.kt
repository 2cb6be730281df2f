/*
 * Completes an animated dismissal by clearing outAnimation and calling dismiss again, so the
 * window actually closes.
 */
package com.ximalaya.ting.android.live.conch.popup

import android.view.animation.Animation

class SlideOutAnimationListener(internal val window: AnchorRecommendPopupWindow) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        window.outAnimation = null
        window.dismiss()
    }
}
