/*
 * Routes item clicks from the blacklist adapter. Only a click on the holder's removeView starts a
 * removal, passing the fragment's room id, the bean's uid and the clicked position; other clicks
 * do nothing.
 */
package com.ximalaya.ting.android.live.conchugc.fragment

import android.view.View
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter
import com.ximalaya.ting.android.live.conchugc.adapter.BlackNameListAdapter
import com.ximalaya.ting.android.live.conchugc.entity.BlackNameBean

class ItemClickListener(private val fragment: EntHallBlackNameListFragment) : HolderRecyclerAdapter.IOnRecyclerItemClickListener<BlackNameBean, BlackNameListAdapter.BlackNameViewHolder> {
    override fun onItemClick(view: View, holder: BlackNameListAdapter.BlackNameViewHolder?, bean: BlackNameBean, i: Int) {
        if (view == holder!!.removeView) {
            fragment.requestRemoveBlackName(fragment.mRoomId, bean.uid, i)
        }
    }
}
