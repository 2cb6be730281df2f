package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.viewpager.widget.ViewPager

/**
 * Remembers the page the recommended rooms pager shows, so a rebuilt pager returns to it.
 */
internal class RoomPageChangeListener(private val fragment: ConchHomeRecommendFragment) :
    ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        fragment.mCurrentPosition = position
    }
}
