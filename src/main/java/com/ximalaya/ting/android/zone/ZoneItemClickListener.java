/*
 * Grid item click handler for HomeZoneTab that opens CommunityHomePageFragment for the clicked
 * zone's id when the item category is 0 or 2; clicks on items of any other category do nothing.
 */
package com.ximalaya.ting.android.zone;

import android.view.View;

import com.ximalaya.friend.zone.home.fragment.CommunityHomePageFragment;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.MultiTypeRecyclerAdapter;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SimpleViewHolder;
import com.ximalaya.ting.android.main.common.model.zone.IBaseHomeZoneModel;

class ZoneItemClickListener implements MultiTypeRecyclerAdapter.IOnRecyclerMultiItemClickListener<IBaseHomeZoneModel, SimpleViewHolder> {
    final HomeZoneTab tab;

    ZoneItemClickListener(HomeZoneTab tab) {
        this.tab = tab;
    }

    @Override
    public void onItemClick(View view, SimpleViewHolder simpleViewHolder, IBaseHomeZoneModel baseHomeZoneModel, int position, int category) {
        if (category == 0 || category == 2) {
            // Navigation goes through the tab's startFragment, using the model's id as the
            // argument.
            tab.startFragment(CommunityHomePageFragment.newInstance(baseHomeZoneModel.getId()));
        }
    }
}
