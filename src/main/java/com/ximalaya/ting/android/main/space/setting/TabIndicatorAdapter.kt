/*
 * Supplies the tab strip for FollowersOrFansFragment, with one title per entry in the fragment's
 * fragmentHolders and a single line indicator under the selected tab. The count and each title
 * read fragmentHolders at the time of the call, so the holders must be set before the navigator
 * asks for them. A null list gives zero tabs. Each title gets a TabClickListener carrying its own
 * index, which switches the fragment's view pager to that page.
 */
package com.ximalaya.ting.android.main.space.setting

import androidx.core.content.ContextCompat
import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import com.ximalaya.ting.android.framework.util.BaseUtil
import com.ximalaya.ting.android.magicindicator.buildins.UIUtil
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.ximalaya.ting.android.magicindicator.ext.titles.ScaleTransitionPagerTitleView
import com.ximalaya.ting.android.main.mine_space.R

internal class TabIndicatorAdapter(val fragment: FollowersOrFansFragment) :
    CommonNavigatorAdapter() {
    override fun getCount() = fragment.fragmentHolders?.size ?: 0

    override fun getIndicator(context: Context): IPagerIndicator {
        return LinePagerIndicator(context).apply {
            mode = 2
            startInterpolator = AccelerateInterpolator()
            endInterpolator = DecelerateInterpolator(1.6f)
            // The indicator line is 2dp high and 16dp wide, and roundRadius rounds its corners at
            // 1.5dp.
            lineHeight = UIUtil.dip2px(context, 2.0).toFloat()
            lineWidth = UIUtil.dip2px(context, 16.0).toFloat()
            setColors(Color.parseColor("#FF728C"), Color.parseColor("#FF237B"))
            roundRadius = BaseUtil.dp2px(context, 1.5f).toFloat()
        }
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        return ScaleTransitionPagerTitleView(context).apply {
            // This needs fragmentHolders to be non-null, which holds whenever getCount has just
            // returned a positive count from the same list.
            text = fragment.fragmentHolders!![index].title
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            gravity = Gravity.CENTER
            setPadding(0, 0, 0, 0)
            normalColor = ContextCompat.getColor(context, R.color.main_color_sub_title_color)
            selectedColor = ContextCompat.getColor(context, R.color.main_color_main_title_color)
            setTextBold(true)
            // With minScale at 1, unselected titles keep full size, so only the colours change
            // between states.
            minScale = 1f
            setOnClickListener(TabClickListener(this@TabIndicatorAdapter,index))
        }
    }

    /**
     * Every tab reports the same weight of 1, so a weight-based layout gives each tab an equal
     * share.
     */
    override fun getTitleWeight(context: Context, index: Int) = 1f
}
