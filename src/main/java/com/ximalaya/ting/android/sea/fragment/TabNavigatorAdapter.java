/*
 * Supplies the tab strip for VoiceTabFragment's MagicIndicator. The tab count and titles come from
 * the fragment's fragmentHolders list. Each title is a bold, scaling text view wired to a
 * TabClickListener for its index, and the indicator is a line drawn in a transparent colour. The
 * list is read each time the navigator asks, so it must be filled before titles are requested;
 * initTabs does this by building the list before it calls initMagicIndicator.
 */
package com.ximalaya.ting.android.sea.fragment;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.ximalaya.ting.android.magicindicator.ext.titles.ScaleTransitionPagerTitleView;
import com.ximalaya.ting.android.magicindicator.util.UIUtil;

class TabNavigatorAdapter extends CommonNavigatorAdapter {
    final VoiceTabFragment voiceTabFragment;

    TabNavigatorAdapter(VoiceTabFragment voiceTabFragment) {
        this.voiceTabFragment = voiceTabFragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs, so no titles are built before initTabs has run.
        return voiceTabFragment.fragmentHolders == null ? 0 : voiceTabFragment.fragmentHolders.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);

        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));

        linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2D));

        linePagerIndicator.setMode(2);
        // The line is 20 dp wide. With a transparent colour it still takes its place in the layout
        // but draws nothing visible.
        linePagerIndicator.setLineWidth(BaseUtil.dp2px(voiceTabFragment.mContext, 20));
        linePagerIndicator.setColors(Color.TRANSPARENT);

        return linePagerIndicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        titleView.setText(voiceTabFragment.fragmentHolders.get(index).title);
        titleView.setNormalColor(Color.parseColor("#333333"));
        titleView.setSelectedColor(Color.parseColor("#3e3e3e"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        titleView.setGravity(Gravity.BOTTOM);
        titleView.setIncludeFontPadding(false);
        // This adds 4 dp on each side, on top of the 8 dp right margin that initMagicIndicator
        // sets on the navigator.
        titleView.setPadding(BaseUtil.dp2px(voiceTabFragment.getContext(), 4), 0, BaseUtil.dp2px(voiceTabFragment.getContext(), 4), 0);
        // Unselected titles shrink to 60/72, about 0.83, of full size, so a 24 sp title looks like
        // a 20 sp one until it is selected.
        titleView.setMinScale(60f / 72);
        titleView.setTextBold(true);
        // Each title gets its own listener carrying its index, which is how a tap is turned into a
        // page change.
        titleView.setOnClickListener(new TabClickListener(this, index));
        return titleView;
    }

    @Override
    public float getTitleWeight(Context context, int index) {
        // Both branches return 1.0, so every tab gets equal weight.
        if (index == 0) {
            return 1.0f;
        } else {
            return 1.0f;
        }
    }
}
