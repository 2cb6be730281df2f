/*
 * Supplies the tab strip of CommunityHomePageFragment: one title per entry of the fragment's
 * tabHolders, a shared line indicator, and equal title weights. Each title view passes its index
 * to a TabTitleClickListener, which moves the fragment's viewPager to that page on click.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.ximalaya.ting.android.magicindicator.ext.titles.ScaleTransitionPagerTitleView;

class TabNavigatorAdapter extends CommonNavigatorAdapter {
    final CommunityHomePageFragment fragment;
    
    TabNavigatorAdapter(CommunityHomePageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public int getCount() {
        // A null tabHolders list counts as zero tabs instead of throwing.
        return fragment.tabHolders == null ? 0 : fragment.tabHolders.size();
    }
    
    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        indicator.setLineHeight(com.ximalaya.ting.android.magicindicator.buildins.UIUtil.dip2px(context, 3.0D));
        indicator.setMode(2);
        indicator.setLineWidth(BaseUtil.dp2px(fragment.mContext, 20));
        indicator.setColors(Color.parseColor("#2BDADA"));
        indicator.setRoundRadius(BaseUtil.dp2px(fragment.mContext, 1.5f));
        return indicator;
    }
    
    @Override
    public IPagerTitleView getTitleView(Context context, int i) {
        ScaleTransitionPagerTitleView clipPagerTitleView = new ScaleTransitionPagerTitleView(context);
        // Each entry must be a TabCommonAdapter.FragmentHolder, and its title becomes the tab
        // text.
        clipPagerTitleView.setText(((TabCommonAdapter.FragmentHolder) fragment.tabHolders.get(i)).title);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so titles are 20 sp.
        clipPagerTitleView.setTextSize(2, 20.0f);
        clipPagerTitleView.setGravity(Gravity.BOTTOM);
        clipPagerTitleView.setIncludeFontPadding(false);
        clipPagerTitleView.setPadding(BaseUtil.dp2px(fragment.getContext(), 10), 0, BaseUtil.dp2px(fragment.getContext(), 10), 0);
        // Unselected titles scale down to 80% and turn grey; the selected title is white at full
        // size.
        clipPagerTitleView.setMinScale(0.8f);
        clipPagerTitleView.setTextBold(true);
        clipPagerTitleView.setNormalColor(Color.parseColor("#898989"));
        clipPagerTitleView.setSelectedColor(Color.WHITE);
        clipPagerTitleView.setOnClickListener(new TabTitleClickListener(this, i));
        return clipPagerTitleView;
    }
    
    @Override
    public float getTitleWeight(Context context, int i) {
        // Every index gets weight 1, so the titles share the strip's width evenly.
        if (i == 0) {
            return 1.0f;
        }
        return 1.0f;
    }
}
