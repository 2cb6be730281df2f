/*
 * Receives the result of a room detail request. On success it passes the detail, which may be
 * null, to the recommend fragment's enterConchRoom through the owner listener. On error it shows
 * the returned message as a toast.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

class RoomDetailCallback internal constructor(
    private val owner: HomeGameClickListener
) : IDataCallBack<ConchRoomDetail?> {

    override fun onSuccess(response: ConchRoomDetail?) {
        owner.recommendFragment.enterConchRoom(response)
    }

    override fun onError(code: Int, message: String) {
        CustomToast.showToast(message)
    }
}
