/*
 * Holds the paging state for one category's room list and starts each page request;
 * CategoryRoomsCallback then advances pageId and publishes the result to roomListLiveData.
 */
package com.ximalaya.ting.android.live.conch.home

import androidx.lifecycle.MutableLiveData
import com.ximalaya.ting.android.host.data.request.ListDataUiState
import com.ximalaya.ting.android.host.viewmodel.UiStateViewModel
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest

class CategoryRoomViewModel : UiStateViewModel() {
    val roomListLiveData = MutableLiveData<ListDataUiState<ConchRoomListModel.PageRoomModel.Room>>()
    var pageId = 0
    var pageSize = 20

    fun loadCategoryRooms(isRefresh: Boolean, mCategoryId: String) {
        // A refresh restarts at page 1; otherwise the pageId left by the last successful response
        // is sent, so starting a second load before the first returns asks for the same page
        // twice.
        if (isRefresh) {
            pageId = 1
        }
        val map = hashMapOf<String, String>()
        map["categoryId"] = mCategoryId
        map["pageId"] = pageId.toString()
        map["pageSize"] = pageSize.toString()
        ConchLiveRequest.getConchHomeList(
            map,
            CategoryRoomsCallback(this, isRefresh)
        )
    }

}
