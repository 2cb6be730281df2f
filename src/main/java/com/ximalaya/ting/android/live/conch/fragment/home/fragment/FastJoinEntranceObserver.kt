/*
 * Relays fast-join entrance updates from another source into the fragment's view model so that
 * observers of fastJoinLiveData receive them; LiveData.setValue requires the caller to be on the
 * main thread.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.Observer
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel

/**
 * Copies each entrance value, null included, into conchViewModel.fastJoinLiveData without checks.
 */
internal class FastJoinEntranceObserver(val fragment: ConchHomeRecommendFragment) : Observer<ConchRoomListModel.FastJoinEntrance> {

    override fun onChanged(value: ConchRoomListModel.FastJoinEntrance?) {
        fragment.conchViewModel.fastJoinLiveData.setValue(value)
    }
}
