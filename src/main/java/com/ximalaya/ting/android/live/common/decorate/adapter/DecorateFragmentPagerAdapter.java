/*
 * Supplies a fixed list of decoration fragments to a ViewPager through FragmentPagerAdapter. The
 * page count is the list size, or zero when the list is null. getItem returns null for a position
 * at or beyond the size, and otherwise returns the stored fragment instance itself, not a new one.
 */
package com.ximalaya.ting.android.live.common.decorate.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ximalaya.ting.android.live.common.decorate.fragment.BaseDecorateFragment;

import java.util.List;

/**
 * @Description 装扮页面的Fragment分页适配器
 */
public class DecorateFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<BaseDecorateFragment> fragments;

    public DecorateFragmentPagerAdapter(FragmentManager fm, List<BaseDecorateFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments != null && position < fragments.size() ? fragments.get(position) : null;
    }

}
