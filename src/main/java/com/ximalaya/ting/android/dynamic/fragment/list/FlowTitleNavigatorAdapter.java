/*
 * Supplies FlowParentFragemnt's tab strip, taking the tab count and titles from the fragment's
 * tabHolders. Each title is a scaling view with bold text that turns from grey to white when
 * selected. A fixed-width coloured line marks the current tab. Each title gets a
 * FlowTitleClickListener bound to its index, so tapping it selects that page.
 */
package com.ximalaya.ting.android.dynamic.fragment.list;

import android.content.Context;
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

class FlowTitleNavigatorAdapter extends CommonNavigatorAdapter {

    final FlowParentFragemnt fragment;

    FlowTitleNavigatorAdapter(FlowParentFragemnt fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null holder list is reported as zero tabs.
        return fragment.tabHolders == null ? 0 : fragment.tabHolders.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Unlike DynamicTabIndicatorAdapter, this returns an indicator whatever the tab count,
        // even for a single tab.
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        // In exactly mode the line is a fixed 20dp wide and 2dp high instead of following the
        // title width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(BaseUtil.dp2px(fragment.mContext, 20));
        indicator.setColors(Color.parseColor("#2BdAdA"));
        return indicator;
    }

    @Override
    public float getTitleWeight(Context context, int index) {
        // Both branches return 1, so all tabs share the width equally.
        if (index == 0) {
            return 1;
        } else {
            return 1;
        }
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        // The index must be below the tabHolders size, which getCount keeps it within.
        simplePagerTitleView.setText(fragment.tabHolders.get(index).title);
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        simplePagerTitleView.setGravity(Gravity.BOTTOM);
        simplePagerTitleView.setIncludeFontPadding(false);
        // 8dp on each side adds 16dp to every title's width.
        simplePagerTitleView.setPadding(BaseUtil.dp2px(fragment.getContext(), 8), 0, BaseUtil.dp2px(fragment.getContext(), 8), 0);
        // 自定义缩放大小
        simplePagerTitleView.setMinScale(0.8888889f);
        simplePagerTitleView.setTextBold(true);
        simplePagerTitleView.setNormalColor(Color.parseColor("#7b7e88"));
        simplePagerTitleView.setSelectedColor(Color.WHITE);
        simplePagerTitleView.setOnClickListener(new FlowTitleClickListener(this, index));
        return simplePagerTitleView;
    }
}
