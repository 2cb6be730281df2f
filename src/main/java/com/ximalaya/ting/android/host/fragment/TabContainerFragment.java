/*
 * Hosts a set of child fragments in a ViewPager with a MagicIndicator tab strip above it. initUi
 * only finds the two views. loadData then calls setupViewPager, which takes the pages from
 * createFragmentHolders (empty here, meant to be overridden), binds them through TabCommonAdapter
 * and builds the indicator. Each tab title comes from its holder's title, and tapping a tab goes
 * to SelectTabListener. Page changes are reported to TabPageChangeListener, and createIndicator,
 * createTitleView and getTitleWeight are the styling hooks.
 */
package com.ximalaya.ting.android.host.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.collection.ArrayMap;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.R;
import com.ximalaya.ting.android.magicindicator.MagicIndicator;
import com.ximalaya.ting.android.magicindicator.ViewPagerHelper;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.ArrayList;

/**
 * 标签容器页面
 *
 */
public class TabContainerFragment extends TitleBarFragment {

    public ViewPager viewPager;
    protected MagicIndicator magicIndicator;
    protected ArrayList<TabCommonAdapter.FragmentHolder> fragmentHolders;
    protected TabCommonAdapter pagerAdapter;
    protected ArrayMap<Integer, IPagerTitleView> titleViews = new ArrayMap<>(2);


    /**
     * Draws a line under the selected tab, 2 dp tall and 20 dp wide. It accelerates at the start
     * of a move and decelerates at the end with factor 1.6.
     */
    protected IPagerIndicator createIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
        linePagerIndicator.setLineHeight(com.ximalaya.ting.android.magicindicator.buildins.UIUtil.dip2px(context, 2.0));
        linePagerIndicator.setMode(2);
        linePagerIndicator.setLineWidth(BaseUtil.dp2px(mContext, 20));
        return linePagerIndicator;
    }

    protected ArrayList<TabCommonAdapter.FragmentHolder> createFragmentHolders() {
        return new ArrayList<>();
    }

    protected void setupViewPager() {
        // The holders must exist before the adapter and the indicator are built, because
        // TabIndicatorAdapter's title views read fragmentHolders by index.
        fragmentHolders = createFragmentHolders();
        pagerAdapter = new TabCommonAdapter(getChildFragmentManager(), fragmentHolders);
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive once created. With no holders the limit is 0, which ViewPager
        // raises to its minimum of 1.
        viewPager.setOffscreenPageLimit(fragmentHolders.size());
        initMagicIndicator();
        // Opens on the first page without animation. The page listener is added afterwards.
        viewPager.setCurrentItem(0,false);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    @Override
    public int getContentViewLayoutId() {
        return R.layout.host_fra_tab_container;
    }

    protected void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setLeftPadding(BaseUtil.dp2px(getContext(), 0));
        commonNavigator.setRightPadding(BaseUtil.dp2px(getContext(), 0));
        // Adjust mode spreads the tabs across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setItemGravity(Gravity.CENTER);
        commonNavigator.setIndicatorGravity(Gravity.BOTTOM);
        commonNavigator.setItemRightMargin(BaseUtil.dp2px(mContext, 8));
        commonNavigator.setAdapter(new TabIndicatorAdapter(TabContainerFragment.this));
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's position and selection in step with the pager's scrolling and page
        // changes.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        // setupViewPager uses both views, so this must run before loadData.
        magicIndicator = (MagicIndicator) findViewById(R.id.host_tab);
        viewPager = (ViewPager) findViewById(R.id.host_vip_tab_viewpager);
    }

    @Override
    protected void loadData() {
        setupViewPager();
    }

    protected IPagerTitleView createTitleView(Context context, int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        // index must be a valid position in fragmentHolders.
        simplePagerTitleView.setText(fragmentHolders.get(index).title);
        // Unselected titles are black at half opacity; the selected title is solid black.
        simplePagerTitleView.setNormalColor(Color.parseColor("#80000000"));
        simplePagerTitleView.setSelectedColor(Color.BLACK);
        simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        simplePagerTitleView.setGravity(Gravity.CENTER);
        simplePagerTitleView.setIncludeFontPadding(false);
        simplePagerTitleView.setPadding(BaseUtil.dp2px(getContext(), 4), 0, BaseUtil.dp2px(getContext(), 4), 0);
        simplePagerTitleView.setOnClickListener(new SelectTabListener(TabContainerFragment.this, index));
        simplePagerTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        return simplePagerTitleView;
    }

    /**
     * Every tab gets weight 1; overriding this can give tabs unequal shares.
     */
    public float getTitleWeight(Context context, int index) {
        return 1f;
    }
}
