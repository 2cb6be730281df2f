/*
 * Decides which fragment backs each tab of RoomCategoryPagerAdapter: from the tab's RoomCategory
 * it builds a recommend fragment for category id 0 and a plain category list fragment for every
 * other id, handing the id to either one.
 */
package com.ximalaya.ting.android.live.conch.adapter.click;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.common.lib.base.adapter.BaseViewPagerAdapter;
import com.ximalaya.ting.android.live.conch.fragment.home.fragment.ConchHomeItemFragment;
import com.ximalaya.ting.android.live.conch.fragment.home.fragment.ConchHomeRecommendFragment;
import com.ximalaya.ting.android.live.conch.model.ConchRoomModel;

class RoomCategoryFragmentCreator implements BaseViewPagerAdapter.IFragmentCreator<BaseFragment2, ConchRoomModel.RoomCategory> {
    final RoomCategoryPagerAdapter pagerAdapter;

    RoomCategoryFragmentCreator(RoomCategoryPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public BaseFragment2 newInstanceWithData(ConchRoomModel.RoomCategory data, int position) {
        // category id 0 is the recommend tab
        if (data.id == 0) {
            return ConchHomeRecommendFragment.newInstance(data.id);
        }
        // Any non-zero id, for example 3, gets a ConchHomeItemFragment for that category id.
        return ConchHomeItemFragment.newInstance(data.id);
    }
}
