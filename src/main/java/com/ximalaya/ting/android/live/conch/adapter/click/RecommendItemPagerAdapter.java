/*
 * Pager adapter whose pages come from RecommendItemFragmentCreator; the creator is installed in
 * the constructor right after super(fm), so each instance carries it from construction on.
 */
package com.ximalaya.ting.android.live.conch.adapter.click;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.common.lib.base.adapter.BaseViewPagerAdapter;

public class RecommendItemPagerAdapter extends BaseViewPagerAdapter<BaseFragment2, String> {
    public RecommendItemPagerAdapter(FragmentManager fm) {
        super(fm);
        setFragmentCreator(new RecommendItemFragmentCreator(this));
    }
}
