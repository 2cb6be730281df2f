/*
 * Receives the users-in-room reply, rebuilds the manager's shared map from it, then posts that map
 * to userStatusLiveData so its observers are updated on the main thread.
 */
package com.ximalaya.ting.android.main.chat.manager

import com.ximalaya.ting.android.main.chat.model.ChatUserInRoomBean
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

class UserInRoomCallback internal constructor() : IDataCallBack<List<ChatUserInRoomBean>> {
    override fun onSuccess(it: List<ChatUserInRoomBean>?) {
        if (it != null) {
            // Clearing first drops users who are no longer reported. A repeated uid keeps its last
            // bean. An empty list clears the map and still posts, while a null reply changes
            // nothing.
            SessionUserInRoomStatusManager.usersInRoom.clear()
            for (bean in it) {
                SessionUserInRoomStatusManager.usersInRoom[bean.uid] = bean
            }
            SessionUserInRoomStatusManager.userStatusLiveData.postValue(SessionUserInRoomStatusManager.usersInRoom)
        }
    }

    override fun onError(code: Int, message: String?) {

    }

}
