/*
 * Handles a recommend response that carries several sections: the user's play rooms go to
 * roomListLiveData as a paged list, and on a refresh the category rooms, fast-join entrance and
 * game entrances each go to their own live data.
 */
package com.ximalaya.ting.android.live.conch.home

import com.ximalaya.ting.android.host.data.request.ListDataUiState
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

class UserPlayRoomsCallback(val viewModel: ConchHomeRecommendViewModel, private val refresh: Boolean) : IDataCallBack<ConchRoomListModel> {
    override fun onSuccess(model: ConchRoomListModel?) {
        viewModel.pageId++
        model?.let {
            viewModel.roomListLiveData.value = ListDataUiState(
                true,
                null,
                true,
                false,
                model.userPlayRooms.hasMore,
                model.userPlayRooms.lines.isEmpty() && refresh,
                model.userPlayRooms.lines
            )

            // The side sections are only replaced on a refresh, so loading a later page of play
            // rooms does not overwrite them.
            if (refresh) {
                viewModel.roomsLiveData.value = it.categoryRooms.lines
                viewModel.fastJoinLiveData.value = it.fastJoinEntrance
                viewModel.gameListLiveData.value = it.gameJoinEntrance

            }
        }
    }

    override fun onError(code: Int, msg: String?) {
        // Errors pass true as the third argument, as the success path does, and leave pageId
        // unchanged.
        viewModel.roomListLiveData.value = ListDataUiState(false, msg ?: "请求失败", true)
    }

}
