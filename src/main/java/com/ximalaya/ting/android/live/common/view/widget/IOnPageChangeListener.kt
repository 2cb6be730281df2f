package com.ximalaya.ting.android.live.common.view.widget

import androidx.annotation.Px

/**
 * 轮播图滚动接口
 */
interface IOnPageChangeListener {

    /**
     * 当前页选中的回调
     */
    fun onPageSelected(position: Int) {}


    /**
     * 当页面滚动的状态改变的时候会回调该方法。 滚动状态分为以下三种：

    ViewPager2.SCROLL_STATE_IDLE:静止没有滚动

    ViewPager2.SCROLL_STATE_DRAGGING:正在被拖动

    ViewPager2.SCROLL_STATE_SETTLING:正在自动归位
     */
    fun onPageScrollStateChanged(state: Int) {}


    /**
     * ,当页面在滚动的时候会不断回调，我们看下各个参数的含义：

    position：当前页面，及你点击滑动的页面

    positionOffset:当前页面偏移的百分比

    positionOffsetPixels:当前页面偏移的像素位置
     */
    fun onPageScrolled(position: Int, positionOffset: Float, @Px positionOffsetPixels: Int) {}

}
