/*
 * Turns a category page response into a ListDataUiState on the view model's roomListLiveData;
 * values are set directly, which LiveData allows only on the main thread.
 */
package com.ximalaya.ting.android.live.conch.home

import com.ximalaya.ting.android.host.data.request.ListDataUiState
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

class CategoryRoomsCallback(val viewModel: CategoryRoomViewModel, private val refresh: Boolean) : IDataCallBack<com.ximalaya.ting.android.live.conch.model.ConchRoomListModel> {
    override fun onSuccess(model: ConchRoomListModel?) {
        // pageId advances on every success, even when the body is null and nothing is published.
        viewModel.pageId++
        model?.let {
            // The emptiness flag is true only for a refresh with no lines; an empty later page
            // just arrives with its hasMore value.
            viewModel.roomListLiveData.value = ListDataUiState(
                true,
                null,
                refresh,
                false,
                model.categoryRooms.hasMore,
                model.categoryRooms.lines.isEmpty() && refresh,
                model.categoryRooms.lines
            )

        }
    }

    override fun onError(code: Int, msg: String?) {
        // Errors publish a failed state with the server message or a fixed fallback, and leave
        // pageId unchanged, so the next load asks for the same page.
        viewModel.roomListLiveData.value = ListDataUiState(false, msg ?: "请求失败", refresh)
    }

}
