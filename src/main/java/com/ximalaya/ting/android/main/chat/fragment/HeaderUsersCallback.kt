/*
 * Applies the room-header user list from a request to the fragment: it shows or hides the header
 * RecyclerView, replaces headerViews and refreshes the adapter.
 */
package com.ximalaya.ting.android.main.chat.fragment

import android.view.View
import com.ximalaya.ting.android.main.chat.model.ChatUserInRoomBean
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

class HeaderUsersCallback(val fragment: AddRoomHeaderSessionListFragment) : IDataCallBack<List<ChatUserInRoomBean>>
{
    override fun onSuccess(it: List<ChatUserInRoomBean>?) {
        // Null and empty replies are treated the same way: the list is hidden and headerViews
        // emptied, so users from an earlier reply do not remain.
        if (!it.isNullOrEmpty()) {
            fragment.recyclerView?.visibility = View.VISIBLE
            fragment.headerViews.clear()
            fragment.headerViews.addAll(it)
        } else {
            fragment.recyclerView?.visibility = View.GONE
            fragment.headerViews.clear()
        }
        fragment.roomHeaderAdapter?.notifyDataSetChanged()
    }

    /**
     * On error only the view is hidden. headerViews keeps its old entries and the adapter is not
     * notified.
     */
    override fun onError(code: Int, message: String?) {
        fragment.recyclerView?.visibility = View.GONE
    }

}
