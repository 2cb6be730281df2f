/*
 * Reacts to the outcome of a room-detail request: on success it starts playback through
 * fragment.playRoomByMode with the loaded detail, and otherwise it shows value.errorMsg in a
 * failure toast. Both paths are skipped while fragment.canUpdateUi() is false, so no toast appears
 * then.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.Observer
import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.host.data.request.UpdateUiState
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail

internal class RoomDetailObserver(val fragment: ConchHomeRecommendFragment) : Observer<UpdateUiState<ConchRoomDetail>> {

    override fun onChanged(value: UpdateUiState<ConchRoomDetail>) {
        if (fragment.canUpdateUi()) {
            if (value.isSuccess) {
                fragment.playRoomByMode(value.data)
            } else {
                CustomToast.showFailToast(value.errorMsg)
            }
        }
    }
}
