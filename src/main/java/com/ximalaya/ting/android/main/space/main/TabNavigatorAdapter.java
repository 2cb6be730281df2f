/*
 * Supplies the tab strip of a space page from the fragment's fragmentHolders. The tab count and
 * title texts come from that list, each title gets a TabClickListener for its index, and one line
 * indicator is shared under all of them. Titles are 18 sp, bold, centered and unpadded, with
 * separate normal and selected colors, and every tab has weight 1.
 */
package com.ximalaya.ting.android.main.space.main;

import android.content.Context;

import androidx.core.content.ContextCompat;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.magicindicator.buildins.UIUtil;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.ximalaya.ting.android.magicindicator.ext.titles.ScaleTransitionPagerTitleView;
import com.ximalaya.ting.android.main.mine_space.R;

class TabNavigatorAdapter extends CommonNavigatorAdapter {

    final BaseSpaceFragment<?, ?> fragment;

    TabNavigatorAdapter(BaseSpaceFragment<?, ?> fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs rather than an exception.
        return fragment.fragmentHolders == null ? 0 : fragment.fragmentHolders.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        // index must be below getCount; unlike getCount, this line does not guard against a null
        // list.
        titleView.setText(fragment.fragmentHolders.get(index).title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 0, 0, 0);
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.main_color_sub_title_color));
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.main_color_main_title_color));
        titleView.setTextBold(true);
        // A minimum scale of 1 keeps unselected titles at full size.
        titleView.setMinScale(1f);
        titleView.setOnClickListener(new TabClickListener(this, index));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(2);
        // The start of the line accelerates and its end decelerates, so the two ends move at
        // different rates during a swipe.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        // The line is 2 dp high and 16 dp wide with a 1.5 dp corner radius, converted through two
        // different dp helpers.
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setLineWidth(UIUtil.dip2px(context, 16));
        indicator.setColors(Color.parseColor("#FF728C"), Color.parseColor("#FF237B"));
        indicator.setRoundRadius(BaseUtil.dp2px(fragment.mContext, 1.5f));
        return indicator;
    }

    @Override
    public float getTitleWeight(Context context, int index) {
        return 1f;
    }
}
