/*
 * Relays room lists from another source into the fragment's view model so that observers of
 * roomsLiveData see them; LiveData.setValue requires the caller to be on the main thread.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.Observer
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel

/**
 * Mirrors each room list, null included, into conchViewModel.roomsLiveData without filtering.
 */
internal class RecommendRoomListObserver(val fragment: ConchHomeRecommendFragment) : Observer<List<ConchRoomListModel.PageRoomModel.Room>> {

    override fun onChanged(value: List<ConchRoomListModel.PageRoomModel.Room>?) {
        fragment.conchViewModel.roomsLiveData.setValue(value)
    }
}
