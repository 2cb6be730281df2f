/*
 * Bridges ViewPager2 page events to a BannerView and its optional pageListener. Scroll progress is
 * forwarded with the virtual position. A page selection updates bannerView.currentPosition and
 * reports bannerView.realPosition instead. When scrolling stops in infinite mode at the first or
 * last-but-one virtual index, the pager is moved to bannerView.realPosition.
 */
package com.ximalaya.ting.android.live.common.view.widget

import androidx.viewpager2.widget.ViewPager2
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper

class BannerPageChangeCallback(private val bannerView: BannerView): ViewPager2.OnPageChangeCallback() {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        val pageListener = bannerView.pageListener
        pageListener?.onPageScrolled(position, positionOffset, positionOffsetPixels)

    }

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)

        when(state){
            ViewPager2.SCROLL_STATE_IDLE ->{
                //不滚动
                val pageCount = bannerView.getPageSize()
                if (pageCount > 0 && bannerView.getIsInfinite()) {
                    //处于边界位置时跳回真实位置
                    if (bannerView.currentPosition == 0 || bannerView.currentPosition == (Int.MAX_VALUE - 1)){
                        bannerView.setCurrentItem(bannerView.realPosition)
                    }
                }

            }
        }
        val pageListener = bannerView.pageListener
        pageListener?.onPageScrollStateChanged(state)
    }


    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // The position is stored before the listener is called, and the listener then gets
        // bannerView.realPosition rather than the raw virtual index.
        bannerView.currentPosition = position
        val pageListener = bannerView.pageListener
        pageListener?.onPageSelected(bannerView.realPosition)
        LiveHelper.Logger2.log("Banner:","onPageSelected:虚假pos:$position   真实pos："+bannerView.realPosition)
    }




}
