/*
 * Opens a recommended room when its list item is clicked. A click trace is uploaded first, then
 * the room's mode picks which PlayTools entry opens roomId from the fragment's activity.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter
import com.ximalaya.ting.android.host.util.server.PlayTools
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel
import com.ximalaya.ting.android.live.conch.adapter.click.RecommendRoomAdapter
import com.ximalaya.ting.android.xmtrace.XMTraceApi

/**
 * 推荐房间点击，按房间模式进入对应房间
 */
internal class RecommendItemRoomClickListener(val fragment: ConchHomeRecommendItemFragment) :
    HolderRecyclerAdapter.IOnRecyclerItemClickListener<ConchRoomListModel.PageRoomModel.Room, RecommendRoomAdapter.RecommendRoomHolder?> {

    override fun onItemClick(
        view: View,
        holder: RecommendRoomAdapter.RecommendRoomHolder?,
        room: ConchRoomListModel.PageRoomModel.Room?,
        position: Int
    ) {
        // A null room does nothing, not even the trace upload.
        room?.apply {
            XMTraceApi.EventBuilder().click(36368, "roomCover")
                .put("currPage", "code-entertainmentparty").upload()
            // Modes 4 and 6 share one entry and 9 has its own; every other value, for example 5,
            // falls to playEntHallByRoomId.
            when (this.mode) {
                4, 6 -> PlayTools.playConchEntByRoomId(
                    fragment.activity,
                    this.roomId
                )
                9 -> PlayTools.playConchPGCEntByRoomId(fragment.activity, this.roomId)
                else -> {
                    PlayTools.playEntHallByRoomId(fragment.activity, this.roomId)
                }
            }
        }

    }
}
