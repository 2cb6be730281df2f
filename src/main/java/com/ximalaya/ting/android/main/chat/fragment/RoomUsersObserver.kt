/*
 * Forwards each room-status change to the fragment. The posted map itself is ignored, and
 * notifyVisibleItems is called so the on-screen rows update.
 */
package com.ximalaya.ting.android.main.chat.fragment

import android.util.ArrayMap
import androidx.lifecycle.Observer
import com.ximalaya.ting.android.main.chat.model.ChatUserInRoomBean

internal class RoomUsersObserver<T>(val fragment: AddRoomHeaderSessionListFragment) : Observer<ArrayMap<Long, ChatUserInRoomBean>> {
    override fun onChanged(it: ArrayMap<Long, ChatUserInRoomBean>) {
        fragment.notifyVisibleItems()
    }
}
