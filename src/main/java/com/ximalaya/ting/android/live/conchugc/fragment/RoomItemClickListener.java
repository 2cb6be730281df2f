/*
 * Enters a room from the home item list. The adapter hands each click the row's room model, and
 * the listener opens the hall by that room's id, using the owning fragment's activity.
 */
package com.ximalaya.ting.android.live.conchugc.fragment;

import android.view.View;

import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.conchugc.adapter.FavorRoomAdapter;
import com.ximalaya.ting.android.live.conchugc.entity.MyRoomModel;

/**
 * A click on a room card of the home list enters that room.
 */
class RoomItemClickListener implements HolderRecyclerAdapter.IOnRecyclerItemClickListener<MyRoomModel.RoomModel, FavorRoomAdapter.RoomViewHolder> {
    final ConchHomeItemFragment fragment;

    RoomItemClickListener(ConchHomeItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, FavorRoomAdapter.RoomViewHolder holder, MyRoomModel.RoomModel room, int pos) {
        // A row with no model is ignored, so no room id is read from null.
        if (room == null) {
            return;
        }
        // Only the room id matters here. The clicked view, holder and position are not used.
        PlayTools.playEntHallByRoomId(fragment.getActivity(), room.roomId);
    }
}
