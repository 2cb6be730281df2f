/*
 * Opens the tapped room card from ConchHomeItemFragment's list. Each click on a non-null room
 * first uploads a click trace event and then picks a PlayTools entry point by the room's mode.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter
import com.ximalaya.ting.android.host.util.server.PlayTools
import com.ximalaya.ting.android.live.conch.adapter.click.RoomCardAdapter
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel
import com.ximalaya.ting.android.xmtrace.XMTraceApi

internal class RoomItemClickListener(val fragment: ConchHomeItemFragment) : HolderRecyclerAdapter.IOnRecyclerItemClickListener<ConchRoomListModel.PageRoomModel.Room, RoomCardAdapter.RoomCardHolder> {

    override fun onItemClick(itemView: View?, holder: RoomCardAdapter.RoomCardHolder?, data: ConchRoomListModel.PageRoomModel.Room?, position: Int) {
        // A null data item is ignored entirely, and no trace event is sent for it.
        if (data != null) {
            XMTraceApi.EventBuilder().click(36368, "roomCover")
                    .put("currPage", "code-entertainmentparty")
                    .upload()
            // Any mode other than 4, 6 or 9, including values not listed here, falls back to
            // playEntHallByRoomId; for example, mode 5 opens through the hall entry.
            when(data.mode) {
                4, 6 -> PlayTools.playConchEntByRoomId(fragment.activity, data.roomId)
                9 -> PlayTools.playConchPGCEntByRoomId(fragment.activity, data.roomId)
                else -> PlayTools.playEntHallByRoomId(fragment.activity, data.roomId)
            }
        }
    }
}
