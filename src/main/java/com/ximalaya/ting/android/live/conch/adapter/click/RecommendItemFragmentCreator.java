/*
 * Supplies the pages of RecommendItemPagerAdapter: whenever the base pager adapter needs the
 * fragment for a slot, this creator returns a new ConchHomeRecommendItemFragment built from the
 * slot position alone.
 */
package com.ximalaya.ting.android.live.conch.adapter.click;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.common.lib.base.adapter.BaseViewPagerAdapter;
import com.ximalaya.ting.android.live.conch.fragment.home.fragment.ConchHomeRecommendItemFragment;

class RecommendItemFragmentCreator implements BaseViewPagerAdapter.IFragmentCreator<BaseFragment2, String> {
    final RecommendItemPagerAdapter pagerAdapter;

    RecommendItemFragmentCreator(RecommendItemPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public BaseFragment2 newInstanceWithData(String data, int position) {
        // Pages differ only by index, so two slots holding equal strings still get two separate
        // fragments.
        return ConchHomeRecommendItemFragment.newInstance(position);
    }
}
