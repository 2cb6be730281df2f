/*
 * Wraps a room detail response in an UpdateUiState on roomDetailLiveData: success carries the
 * detail, which may be null, and failure carries null with the error message.
 */
package com.ximalaya.ting.android.live.conch.home

import com.ximalaya.ting.android.host.data.request.UpdateUiState
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

class RoomDetailCallback(private val viewModel: ConchHomeRecommendViewModel) : IDataCallBack<ConchRoomDetail> {
    override fun onSuccess(detail: ConchRoomDetail?) {
        viewModel.roomDetailLiveData.value = UpdateUiState(true, detail)
    }

    override fun onError(code: Int, message: String) {
        viewModel.roomDetailLiveData.value = UpdateUiState(false, null, message)
    }
}
