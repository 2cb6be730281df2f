/*
 * Rebuilds the item fragment's room list from each emitted list and redraws it. Emissions that
 * arrive while canUpdateUi is false are dropped, not deferred.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.SimpleItemAnimator
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel
import java.util.Objects

/**
 * 房间列表观察者
 */
internal class RoomListObserver internal constructor(private val fragment: ConchHomeRecommendItemFragment) :
    Observer<List<ConchRoomListModel.PageRoomModel.Room>> {
    override fun onChanged(t: List<ConchRoomListModel.PageRoomModel.Room>) {
        if (fragment.canUpdateUi()) {
            fragment.rooms.clear()
            val pageRooms = fragment.pageRooms(t)
            // Blank padding is added only for page 0, before the rooms are copied into
            // fragment.rooms.
            if (fragment.page == 0) {
                fragment.padWithBlankRooms(pageRooms)
            }
            fragment.rooms.addAll(pageRooms)
            (Objects.requireNonNull(fragment.mRecyclerView.itemAnimator) as SimpleItemAnimator).supportsChangeAnimations =
                false
            // Change animations are switched off just before this, so the rebind skips the change
            // cross-fade. The itemAnimator must be non-null, or requireNonNull throws.
            fragment.mAdapter.notifyItemRangeChanged(0, fragment.rooms.size)
        }
    }
}
