/*
 * Hands each room list to fragment.updateRoomPages only while fragment.canUpdateUi() is true;
 * lists that arrive otherwise are dropped, not held for later.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.Observer
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel

internal class RecommendRoomListUpdateObserver(val fragment: ConchHomeRecommendFragment) : Observer<List<ConchRoomListModel.PageRoomModel.Room>> {

    override fun onChanged(value: List<ConchRoomListModel.PageRoomModel.Room>) {
        if (fragment.canUpdateUi()) {
            fragment.updateRoomPages(value)
        }
    }
}
