/*
 * Supplies the tab strip above the share pager: one scaling title per tab and a line indicator
 * under the selected one. The tab count and titles come from the fragment's provider and pager
 * adapter. A title click goes through a listener that holds this adapter and the tab index, and
 * moves the fragment's ViewPager to that index.
 */
package com.ximalaya.ting.android.main.coin.fragment.share;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.magicindicator.buildins.UIUtil;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.ximalaya.ting.android.magicindicator.ext.titles.ScaleTransitionPagerTitleView;

class ShareToThirdFragment$1 extends CommonNavigatorAdapter {
    ShareToThirdFragment$1(ShareToThirdFragment shareToThirdFragment) {
        this.fragment = shareToThirdFragment;
    }

    final ShareToThirdFragment fragment;

    @Override
    public int getCount() {
        // Reads the provider directly rather than the pager adapter; the fragment only installs
        // this adapter when the pager has more than one tab, which needs a non-null provider.
        return this.fragment.mTabFragmentProvider.getTabCount();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        simplePagerTitleView.setText(this.fragment.mSharePagerAdapter.getPageTitle(index));
        simplePagerTitleView.setNormalColor(Color.parseColor("#bdbdbd"));
        simplePagerTitleView.setTextSize(2, 28.0f);
        simplePagerTitleView.setGravity(80);
        simplePagerTitleView.setIncludeFontPadding(false);
        simplePagerTitleView.setPadding(BaseUtil.dp2px(this.fragment.getContext(), 8.0f), 0, BaseUtil.dp2px(this.fragment.getContext(), 8.0f), 0);
        // With a single tab the title stays unscaled, regular weight and not clickable.
        if (this.fragment.mSharePagerAdapter.getCount() > 1) {
            // Unselected titles shrink to 8/9 of full size, so 28sp text shows at about 24.9sp.
            simplePagerTitleView.setMinScale(8.0f / 9);
            simplePagerTitleView.setTextBold(true);
            simplePagerTitleView.setOnClickListener(new ShareToThirdFragment$1$1(this, index));
        }
        simplePagerTitleView.setSelectedColor(Color.parseColor("#3e3e3e"));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator line is drawn for one tab or fewer.
        if (this.fragment.mSharePagerAdapter.getCount() <= 1) {
            return null;
        }
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        indicator.setLineHeight(UIUtil.dip2px(context, 2.0d));
        indicator.setMode(2);
        // The line width is a fixed 20dp, converted with the host activity rather than the given
        // context.
        indicator.setLineWidth(BaseUtil.dp2px(this.fragment.mActivity, 20.0f));
        indicator.setColors(Color.parseColor("#2BdAdA"));
        return indicator;
    }

    @Override
    public float getTitleWeight(Context context, int index) {
        // Every title gets the same weight of 1.
        if (index == 0) {
            return 1.0f;
        } else {
            return 1.0f;
        }
    }
}
