package com.ximalaya.ting.android.live.conchugc.adapter;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.common.lib.base.adapter.BaseViewPagerAdapter;
import com.ximalaya.ting.android.live.conchugc.entity.RoomCategoryModel;
import com.ximalaya.ting.android.live.conchugc.fragment.ConchHomeItemFragment;

/**
 * Model {@link RoomCategoryModel} 与类型 {@link BaseFragment2} 配对
 */
public class RoomCategoryPagerAdapter extends BaseViewPagerAdapter<BaseFragment2, RoomCategoryModel> {

    private String title;
    /**
     * Each category's page is a ConchHomeItemFragment that gets the category itself.
     */
    public RoomCategoryPagerAdapter(FragmentManager fm) {
        super(fm);
        setFragmentCreator((data, position) -> ConchHomeItemFragment.newInstance(data));
    }
}
