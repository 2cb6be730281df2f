/*
 * Builds the tab strip for DynamicTabFragment from the fragment's fragmentHolders list, which
 * supplies both the tab count and each title. The holders must be filled before the navigator asks
 * for views. Each title view gets a TabClickListener bound to its index and is stored in the
 * fragment's tabTitleViews by index. Building the last title triggers the fragment's follow
 * red-dot update. A line indicator is returned only when there are at least two tabs.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ximalaya.ting.android.dynamic.view.UnReadTitleView;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.viewutil.ThemeColors;
import com.ximalaya.ting.android.magicindicator.buildins.UIUtil;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

class DynamicTabIndicatorAdapter extends CommonNavigatorAdapter {

    final DynamicTabFragment fragment;

    DynamicTabIndicatorAdapter(DynamicTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null holder list is reported as zero tabs.
        return fragment.fragmentHolders == null ? 0 : fragment.fragmentHolders.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {

        // With zero or one tab no indicator is drawn; a single holder gives size 1, so this
        // returns null.
        if (fragment.fragmentHolders == null || fragment.fragmentHolders.size() <= 1) {

            return null;
        } else {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
            indicator.setLineHeight(UIUtil.dip2px(context, 2));
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineWidth(BaseUtil.dp2px(fragment.mContext, 20));
            // The only colour passed is 0, which as an ARGB int is fully transparent.
            indicator.setColors(0);
            return indicator;
        }
    }

    @Override
    public float getTitleWeight(Context context, int index) {
        // Both branches return 1, so every tab gets the same weight.
        if (index == 0) {
            return 1;
        } else {
            return 1;
        }
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        UnReadTitleView simplePagerTitleView = new UnReadTitleView(context);
        // Indexes fragmentHolders directly, so index must be below its size; getCount keeps the
        // navigator inside that range.
        simplePagerTitleView.setText(fragment.fragmentHolders.get(index).title);
        simplePagerTitleView.setNormalColor(ThemeColors.TITLE_NORMAL_COLOR);
        simplePagerTitleView.setSelectedColor(ThemeColors.TITLE_SELECTED_COLOR);
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        simplePagerTitleView.setGravity(Gravity.BOTTOM);
        simplePagerTitleView.setIncludeFontPadding(false);
        simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        simplePagerTitleView.setPadding(BaseUtil.dp2px(fragment.getContext(), 4), 0, BaseUtil.dp2px(fragment.getContext(), 4), 0);
        // 自定义缩放大小
        simplePagerTitleView.setMinScale(0.8333333f);
        simplePagerTitleView.setOnClickListener(new TabClickListener(this, index));
        // Stores the view under its index so the fragment can reach it later; building the same
        // index again replaces the earlier view.
        fragment.tabTitleViews.put(index,simplePagerTitleView);
        // Fires only for the last title; with 3 holders the red-dot update runs when index 2 is
        // built.
        if (index >= fragment.fragmentHolders.size() - 1) {
            fragment.updateFollowRedDot();
        }
        return simplePagerTitleView;
    }
}
