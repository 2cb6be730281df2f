package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.Observer
import com.ximalaya.ting.android.host.data.request.ListDataUiState
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel

/**
 * Forwards each list state unchanged into conchViewModel.roomListLiveData, null included, so that
 * LiveData's observers react.
 */
internal class RecommendStateObserver(val fragment: ConchHomeRecommendFragment) : Observer<ListDataUiState<ConchRoomListModel.PageRoomModel.Room>> {

    override fun onChanged(value: ListDataUiState<ConchRoomListModel.PageRoomModel.Room>?) {
        fragment.conchViewModel.roomListLiveData.setValue(value)
    }
}
