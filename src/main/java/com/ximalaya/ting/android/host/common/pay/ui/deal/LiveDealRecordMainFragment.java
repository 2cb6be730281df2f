/*
 * Shows a screen with a tab strip over a pager that holds two record lists. initUi only looks up
 * the views and attaches the page listener. Filling the tabs, setting the pager adapter and
 * building the indicator wait for MainReadyHandler, which runs after the entry animation. The tabs
 * list is shared: DealNavigatorAdapter reads it for titles and DealPagerAdapter reads it for
 * pages, and each tab's kind chooses which record fragment its page shows.
 */
package com.ximalaya.ting.android.host.common.pay.ui.deal;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.host.common.R;
import com.ximalaya.ting.android.host.common.pay.model.record.DealKind;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.fragment.TitleBarFragment;
import com.ximalaya.ting.android.host.util.collection.CollectionUtils;
import com.ximalaya.ting.android.host.view.other.MyViewPager;
import com.ximalaya.ting.android.magicindicator.MagicIndicator;
import com.ximalaya.ting.android.magicindicator.MagicIndicatorHelper;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

public class LiveDealRecordMainFragment extends TitleBarFragment {

  protected MagicIndicator magicIndicator;
  protected MyViewPager viewPager;
  /**
   * Filled by MainReadyHandler and empty until then, so both adapters report zero entries before
   * it runs.
   */
  protected ArrayList<DealKind> tabs = new ArrayList<>(2);

  public LiveDealRecordMainFragment() {
    super(true, null);
  }

  @Override
  public int getContentViewLayoutId() {
    return R.layout.host_live_fra_deal_record;
  }

  @Override
  protected String getPageLogicName() {
    return "交易记录";
  }

  @Override
  protected void initUi(Bundle savedInstanceState) {
    addTitle("账单");

    magicIndicator = (MagicIndicator) findViewById(R.id.host_live_tabs);
    viewPager = (MyViewPager) findViewById(R.id.host_live_content);

    viewPager.addOnPageChangeListener(new DealPageChangeListener(this));

    // Tab and pager setup waits until the animation is done; the handler then sets the pager
    // adapter and calls initMagicIndicator.
    doAfterAnimation(new MainReadyHandler(this));
  }

  /**
   * Creates the page fragment for each tab and keeps it behind a soft reference keyed by position.
   * A fragment the collector has not reclaimed is reused, and a reclaimed one is rebuilt.
   */
  class DealPagerAdapter extends FragmentPagerAdapter {

    private ArrayMap<Integer, SoftReference<BaseFragment2>> fragmentCache = new ArrayMap<>(2);
    private ArrayList<DealKind> tabList;

    @Override
    public int getCount() {
      return CollectionUtils.getSize(tabList);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      DealKind model = CollectionUtils.getElementAt(tabList, position);
      // An out-of-range position gets an empty title instead of failing.
      return model != null ? model.label : "";
    }

    DealPagerAdapter(FragmentManager fm, ArrayList<DealKind> tabs) {
      super(fm);
      tabList = tabs;
    }

    @Override
    public BaseFragment2 getItem(int position) {
      BaseFragment2 fragment = null;
      // The cache is checked only for positions inside the list. A cleared reference falls through
      // to creating a new fragment.
      if (position < tabList.size()) {
        SoftReference<BaseFragment2> reference = fragmentCache.get(position);
        if (reference != null) {
          fragment = reference.get();
          if (fragment != null) {
            return fragment;
          }
        }
      }
      // Kind 0 gives the cash list and kind 1 the diamond list. With the tabs from
      // MainReadyHandler, position 0 (kind 1) shows the diamond list and position 1 (kind 0) shows
      // the cash list.
      int type = CollectionUtils.getElementAt(tabList, position).kind;
      switch (type) {
        case 0:
          fragment = new LiveCashRecordFragment();
          break;
        case 1:
          fragment = new LiveDiamondRecordFragment();
          break;
        default:
          break;
      }
      SoftReference<BaseFragment2> reference = new SoftReference<>(fragment);
      // The new reference replaces any cleared one at the same position.
      fragmentCache.put(position, reference);

      return fragment;
    }
  }

  @Override
  protected boolean isShowPlayButton() {
    return true;
  }

  @Override
  protected void loadData() {
  }

  /**
   * MainReadyHandler calls this after setting the pager adapter; the navigator is then built over
   * the shared tabs and bound to the pager.
   */
  final void initMagicIndicator() {
    CommonNavigator commonNavigator = new CommonNavigator(mActivity);
    commonNavigator.setLeftPadding(BaseUtil.dp2px(getContext(), 0));
    commonNavigator.setRightPadding(BaseUtil.dp2px(getContext(), 0));
    commonNavigator.setAdjustMode(false);
    commonNavigator.setItemGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    commonNavigator.setIndicatorGravity(Gravity.BOTTOM);
    commonNavigator.setItemRightMargin(BaseUtil.dp2px(mActivity, 30));
    commonNavigator.setAdapter(new DealNavigatorAdapter(this));
    magicIndicator.setNavigator(commonNavigator);
    MagicIndicatorHelper.bind(magicIndicator, viewPager);

    // Let the tab titles and indicator draw outside their containers' bounds.
    if (commonNavigator.getChildCount() == 1) {
      commonNavigator.setClipChildren(false);
      commonNavigator.setClipToPadding(false);
      ViewGroup parent2 = (ViewGroup) commonNavigator.getChildAt(0);
      if (parent2 instanceof HorizontalScrollView) {
        parent2.setClipChildren(false);
        parent2.setClipToPadding(false);
        // This cast has no type check, so the scroll view's first child must be a ViewGroup.
        ViewGroup barContainer = (ViewGroup) parent2.getChildAt(0);
        if (barContainer.getChildCount() == 2) {
          barContainer.setClipToPadding(false);
          barContainer.setClipChildren(false);
          ViewGroup itemTitle = (ViewGroup) barContainer.getChildAt(1);
          itemTitle.setClipChildren(false);
          itemTitle.setClipToPadding(false);
        }
      }
    }
  }
}
