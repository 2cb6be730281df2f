/*
 * Smooth scroller for the banner whose deceleration time comes from the BannerView's
 * scrollDuration rather than from the distance dx.
 */
package com.ximalaya.ting.android.live.common.view.widget

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class BannerSmoothScroller internal constructor(
    private val layoutManager: BannerView.ProxyLayoutManger,
    private val recyclerView: RecyclerView,
    context: Context) : LinearSmoothScroller(context) {
    override fun calculateTimeForDeceleration(dx: Int): Int {
        // For example, a scrollDuration of 600 gives 398 after truncation.
        return (layoutManager.bannerView.scrollDuration * 0.6644).toInt()
    }
}
