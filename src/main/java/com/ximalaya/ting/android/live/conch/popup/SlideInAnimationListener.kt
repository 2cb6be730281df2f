/*
 * Chains the second entry stage: when the sideways slide ends, SlideInRunnable is posted to the
 * main thread 200 ms later to play the drop-down.
 */
package com.ximalaya.ting.android.live.conch.popup

import android.view.animation.Animation

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil

class SlideInAnimationListener(internal val window: AnchorRecommendPopupWindow) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        ThreadUtil.postMainDelayed(SlideInRunnable(this), 200)
    }
}
