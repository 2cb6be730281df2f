/*
 * Feeds the tab navigator from the home fragment. The fragment builds the indicator and the title
 * views, and the tab count comes from its categoryNames list.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.content.Context
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class HomeIndicatorAdapter internal constructor(private val fragment: ConchHomeFragment) :
    CommonNavigatorAdapter() {

    override fun getIndicator(context: Context): IPagerIndicator {
        return fragment.createIndicator(context)
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return fragment.createTitleView(context, index)
    }

    /**
     * Tab count is the number of category names, read again on every count query.
     */
    override fun getCount(): Int {
        return fragment.categoryNames.size
    }

    /**
     * Delegates to the base adapter, so title weighting keeps the navigator's default behaviour.
     */
    override fun getTitleWeight(context: Context, index: Int): Float {
        return super.getTitleWeight(context, index)
    }

}
