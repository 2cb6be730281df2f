/*
 * Publishes a page of recommended rooms to the recommend view model's roomListLiveData and
 * advances its pageId on success.
 */
package com.ximalaya.ting.android.live.conch.home

import com.ximalaya.ting.android.host.data.request.ListDataUiState
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

class PageRoomsCallback(private val viewModel: ConchHomeRecommendViewModel, private val refresh: Boolean) : IDataCallBack<com.ximalaya.ting.android.live.conch.model.ConchRoomListModel.PageRoomModel> {
    override fun onSuccess(model: ConchRoomListModel.PageRoomModel?) {
        viewModel.pageId++
        model?.let {
            // Unlike the other list callbacks, the third argument is false even on a refresh,
            // while refresh still decides the emptiness flag; for example, a refresh with zero
            // lines gives false there and true for emptiness.
            viewModel.roomListLiveData.value = ListDataUiState(
                true,
                null,
                false,
                false,
                model.hasMore,
                model.lines.isEmpty() && refresh,
                model.lines
            )
        }
    }

    override fun onError(code: Int, msg: String?) {
        // Failures use a fixed fallback text when the server sends no message; pageId is left as
        // is, so a retry asks for the same page.
        viewModel.roomListLiveData.value = ListDataUiState(false, msg ?: "请求失败", false)
    }

}
