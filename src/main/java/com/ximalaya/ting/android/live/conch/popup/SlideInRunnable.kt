package com.ximalaya.ting.android.live.conch.popup

/**
 * Holds the listener so the posted drop-down slide reaches its window.
 */
internal class SlideInRunnable(private val listener: SlideInAnimationListener) : Runnable {
    override fun run() {
        // Slides the popup down from above once the horizontal entry animation has finished
        listener.window.contentView.startAnimation(listener.window.createVerticalAnimation(-1f, 0f))
    }
}
