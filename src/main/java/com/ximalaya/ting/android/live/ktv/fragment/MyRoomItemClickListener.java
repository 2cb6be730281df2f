package com.ximalaya.ting.android.live.ktv.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.ktv.entity.MyRoomModel;

/**
 * Opens the tapped KTV room of the my-room list. Header rows are not rooms and are ignored.
 */
class MyRoomItemClickListener implements AdapterView.OnItemClickListener {
    final KtvMyRoomFragment fragment;

    MyRoomItemClickListener(KtvMyRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts the list's header views.
        position -= fragment.mRecyclerView.getHeaderViewsCount();
        if (position < 0 || position >= fragment.mAdapter.getItemCount()) {
            return;
        }
        Object item = fragment.mAdapter.getData().get(position);
        if (!(item instanceof MyRoomModel.RoomModel)) {
            return;
        }
        PlayTools.playKtvRoomByRoomId(fragment.getActivity(), ((MyRoomModel.RoomModel) item).roomId);
    }
}
