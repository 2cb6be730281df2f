/*
 * Passes the room-creation result to ConchHomeViewModel. A null result posts nothing, and an error
 * shows the server message as a toast.
 */
package com.ximalaya.ting.android.live.conch.home

import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.live.conch.model.CreateRoomResult
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

class CreateRoomCallback(val viewModel: ConchHomeViewModel) : IDataCallBack<CreateRoomResult> {

    override fun onSuccess(result: CreateRoomResult?) {
        if(result!=null) {
            // The static flag is written before the LiveData is set, so observers reading
            // CreateRoomResult.FIRST_OPENING see the new value.
            CreateRoomResult.FIRST_OPENING = result.firstOpening

            viewModel.createRoomLiveData.value = result
        }

    }

    override fun onError(code: Int, message: String) {
        CustomToast.showFailToast(message)
    }
}
