/*
 * Supplies the tab strip of LiveDealRecordMainFragment: one title per entry in the fragment's tabs
 * list, one line indicator under them, and a click listener on each title that switches the
 * fragment's pager to that index. The tab count and labels are read live from the fragment, so the
 * list must be filled before the navigator asks for views.
 */
package com.ximalaya.ting.android.host.common.pay.ui.deal;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import com.ximalaya.ting.android.magicindicator.util.DisplayUtil2;

class DealNavigatorAdapter extends CommonNavigatorAdapter {

  final LiveDealRecordMainFragment fragment;

  DealNavigatorAdapter(final LiveDealRecordMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int getCount() {
    // A null list yields zero tabs rather than failing. The list is the same one handed to the
    // pager adapter, so both report the same count.
    return fragment.tabs == null ? 0 : fragment.tabs.size();
  }

  @Override
  public IPagerIndicator getIndicator(Context context) {
    LinePagerIndicator indicator = new LinePagerIndicator(context);
    indicator.setMode(1);
    indicator.setStartInterpolator(new AccelerateInterpolator());
    indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
    indicator.setLineHeight(DisplayUtil2.dp2px(context, 2.0));
    indicator.setColors(Color.parseColor("#3ff6fe"), Color.parseColor("#00ede3"));
    indicator
        .setRoundRadius(BaseUtil.dp2px(fragment.mContext, 1.5f));
    return indicator;
  }

  @Override
  public IPagerTitleView getTitleView(Context context, final int index) {
    ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(
        context);
    // The navigator supplies an index below getCount, so this label matches the pager page at the
    // same position.
    simplePagerTitleView.setText(fragment.tabs.get(index).label);
    simplePagerTitleView
        .setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    simplePagerTitleView.setGravity(Gravity.BOTTOM);
    simplePagerTitleView.setNormalColor(fragment.getColor(R.color.host_main_color_757575));
    simplePagerTitleView
        .setSelectedColor(fragment.getColor(R.color.host_color_212121));
    // Each title gets its own listener carrying its index; the click ends in
    // TabClickListener.selectTab, which moves the pager.
    simplePagerTitleView.setOnClickListener(new TabClickListener(this, index));

    return simplePagerTitleView;
  }

  @Override
  public float getTitleWeight(Context context, int index) {
    // Every title gets the same weight.
    return 1f;
  }
}
