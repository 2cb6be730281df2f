/*
 * Pager adapter with one tab per RoomCategory; the constructor installs
 * RoomCategoryFragmentCreator right after super(fm), so the tab fragments are chosen by category
 * id.
 */
package com.ximalaya.ting.android.live.conch.adapter.click;

import androidx.fragment.app.FragmentManager;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.live.common.lib.base.adapter.BaseViewPagerAdapter;
import com.ximalaya.ting.android.live.conch.model.ConchRoomModel;

public class RoomCategoryPagerAdapter extends BaseViewPagerAdapter<BaseFragment2, ConchRoomModel.RoomCategory> {
    public RoomCategoryPagerAdapter(FragmentManager fm) {
        super(fm);
        setFragmentCreator(new RoomCategoryFragmentCreator(this));
    }
}
