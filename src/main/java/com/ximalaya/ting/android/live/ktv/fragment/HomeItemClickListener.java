/*
 * Item click listener for the home room list. It subtracts the header count from the raw position,
 * finds the room in mRooms and opens it by its roomResp id.
 */
package com.ximalaya.ting.android.live.ktv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.ktv.entity.MyRoomModel;

/**
 * A tapped room card opens that KTV room.
 */
class HomeItemClickListener implements AdapterView.OnItemClickListener {
    final KtvHomeItemFragment fragment;

    HomeItemClickListener(KtvHomeItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.mRecyclerView != null) {
            // Raw positions include header rows, so with 2 headers a raw position of 2 is the
            // first room.
            position -= fragment.mRecyclerView.getHeaderViewsCount();
        }
        // Taps on headers give a negative index and taps on footers give an index past the list;
        // both are ignored.
        if (position < 0 || position >= fragment.mRooms.size()) {
            return;
        }
        MyRoomModel.ListModel item = fragment.mRooms.get(position);
        // Items without a roomResp cannot be opened.
        if (item != null && item.roomResp != null) {
            PlayTools.playKtvRoomByRoomId(fragment.getActivity(), item.roomResp.roomId);
        }
    }
}
