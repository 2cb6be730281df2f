/*
 * Opens a recommended user's room from the user list. After uploading a click trace, it may
 * announce the click on LiveEventBus, then chooses a PlayTools entry by the room's mode, using the
 * same mapping as the item room listener.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View
import com.jeremyliao.liveeventbus.LiveEventBus
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter
import com.ximalaya.ting.android.host.event.RoomClickEvent
import com.ximalaya.ting.android.host.util.server.PlayTools
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel
import com.ximalaya.ting.android.live.conch.adapter.click.UserRoomAdapter
import com.ximalaya.ting.android.xmtrace.XMTraceApi

/**
 * 推荐用户房间点击，按房间模式进入对应房间
 */
internal class RecommendRoomClickListener(val fragment: ConchHomeRecommendFragment) :
    HolderRecyclerAdapter.IOnRecyclerItemClickListener<ConchRoomListModel.PageRoomModel.Room, UserRoomAdapter.UserRoomHolder?> {

    override fun onItemClick(
        view: View,
        holder: UserRoomAdapter.UserRoomHolder?,
        room: ConchRoomListModel.PageRoomModel.Room?,
        position: Int
    ) {
        // Inside run, room is the smart-cast parameter; a null room skips the trace, the event and
        // the navigation.
        room?.run {
            XMTraceApi.EventBuilder().click(36369, "findPerson")
                .put("currPage", "code-entertainmentparty").upload()
            // The event carries the click time and the recommended user's uid and is posted before
            // the room opens. Rooms without recommendUserInfo skip the event but still open.
            if (room.recommendUserInfo != null) {
                LiveEventBus.get<Any>("live_key_user_room_click")
                    .post(
                        RoomClickEvent(
                            System.currentTimeMillis(),
                            room.recommendUserInfo.uid
                        )
                    )
            }
            // For example, mode 4 or 6 uses playConchEntByRoomId, 9 uses the PGC entry, and
            // anything else uses the ent hall.
            when (room.mode) {
                4, 6 -> {
                    PlayTools.playConchEntByRoomId(
                        fragment.activity,
                        room.roomId
                    )
                }
                9 ->
                    PlayTools.playConchPGCEntByRoomId(fragment.activity, room.roomId)
                else -> {
                    PlayTools.playEntHallByRoomId(fragment.activity, room.roomId)
                }
            }
        }

    }
}
