/*
 * Feeds the tab indicator from the container fragment: the tab count comes from fragmentHolders,
 * while titles, weights and the indicator are built by the fragment.
 */
package com.ximalaya.ting.android.host.fragment;

import android.content.Context;

import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

class TabIndicatorAdapter extends CommonNavigatorAdapter {

    /**
     * 多标签的fragment
     */
    final TabContainerFragment fragment;

    TabIndicatorAdapter(TabContainerFragment tabContainerFragment) {
        this.fragment = tabContainerFragment;
    }

    @Override
    public int getCount() {
        // No holder list yet means zero tabs rather than a NullPointerException.
        if (this.fragment.fragmentHolders == null) {
            return 0;
        }
        return this.fragment.fragmentHolders.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int i) {
        IPagerTitleView titleView = this.fragment.createTitleView(context, i);
        // Only non-null title views are stored in titleViews, keyed by tab index; a null one is
        // still returned to the caller.
        if (titleView != null) {
            this.fragment.titleViews.put(i, titleView);
        }
        return titleView;
    }

    @Override
    public float getTitleWeight(Context context, int position) {
        return this.fragment.getTitleWeight(context, position);
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        return this.fragment.createIndicator(context);
    }
}
