/*
 * Loads the recommended rooms tab in pages and starts online-count polling. loadRooms chooses the
 * request and callback by the refresh flag: a refresh asks getConchHomeList through
 * UserPlayRoomsCallback, and a non-refresh asks getConchHomeUserRoomList through
 * PageRoomsCallback. Both requests read pageId and pageSize from this model. The first call is a
 * special case and changes only the paging state. The LiveData fields are what observers read.
 */
package com.ximalaya.ting.android.live.conch.home

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ximalaya.ting.android.host.data.request.ListDataUiState
import com.ximalaya.ting.android.host.data.request.UpdateUiState
import com.ximalaya.ting.android.host.livedata.StringLiveData
import com.ximalaya.ting.android.host.viewmodel.UiStateViewModel
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel
import com.ximalaya.ting.android.live.conch.model.HomeGameModel
import com.ximalaya.ting.android.live.conch.request.ConchLiveRequest
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail
import kotlinx.coroutines.launch
import java.util.HashMap

class ConchHomeRecommendViewModel : UiStateViewModel() {

    val roomListLiveData = MutableLiveData<ListDataUiState<ConchRoomListModel.PageRoomModel.Room>>()

    val roomsLiveData = MutableLiveData<List<ConchRoomListModel.PageRoomModel.Room>>()
    val fastJoinLiveData = MutableLiveData<ConchRoomListModel.FastJoinEntrance>()
    val gameListLiveData = MutableLiveData<List<HomeGameModel>>()
    /**
     * Page number sent as pageId. It starts at 0, becomes 2 after the first skipped call, and is
     * set to 1 on every refresh.
     */
    internal var pageId = 0
    var pageSize = 20
    val roomDetailLiveData = MutableLiveData<UpdateUiState<ConchRoomDetail>>()

    /**
     * Example: a first call with refresh=true sends nothing and sets pageId to 2. A second call
     * with refresh=false then asks the user room list for page 2 with pageSize 20.
     */
    fun loadRooms(refresh: Boolean, mCategoryId: String) {
        // The first call sends no request and only moves on to page 2
        if (!categoryLoaded) {
            categoryLoaded = true
            pageId = 2
            return
        }
        // The reset has to come before the map is built so a refresh always asks for page 1.
        if (refresh) {
            pageId = 1
        }
        if (refresh) {
            val map = HashMap<String, String>()
            map["categoryId"] = mCategoryId
            map["pageId"] = pageId.toString()
            map["pageSize"] = pageSize.toString()
            ConchLiveRequest.getConchHomeList(map, UserPlayRoomsCallback(this, refresh))
        } else {
            val map = HashMap<String, String>()
            map["categoryId"] = mCategoryId
            map["pageId"] = pageId.toString()
            map["pageSize"] = pageSize.toString()
            ConchLiveRequest.getConchHomeUserRoomList(map, PageRoomsCallback(this, refresh))
        }
    }


    /**
     * Stays false until the first loadRooms call, which flips it and returns early.
     */
    private var categoryLoaded: Boolean = false

    var weekRankUrl = StringLiveData()

    fun fastMatch() {
        ConchLiveRequest.fastMatchRoom(RoomDetailCallback(this))
    }

    /**
     * The try block covers only the launch call. The polling runs later inside the coroutine and
     * is cancelled with viewModelScope.
     */
    fun loadRecommend(owner: LifecycleOwner) {
        try {
            viewModelScope.launch {
                OnlineCountPollingCoroutine(this@ConchHomeRecommendViewModel, owner).poll()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
