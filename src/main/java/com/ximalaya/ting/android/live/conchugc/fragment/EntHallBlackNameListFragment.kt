/*
 * Shows a room's blacklist in a refreshable list and lets the user remove entries. The room id
 * comes in through arguments2, which create sets and onCreate reads. initUi builds the adapter and
 * wires ItemClickListener and RefreshListener. loadData and pull-to-refresh both go through
 * refreshData, whose BlackNameListCallback reports back into showBlackNames. A tap on an item's
 * remove view calls requestRemoveBlackName, and RemoveBlackNameCallback then edits the adapter
 * rows.
 */
package com.ximalaya.ting.android.live.conchugc.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.ximalaya.ting.android.framework.fragment.BaseFragment
import com.ximalaya.ting.android.host.common.R
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecyclerView2
import com.ximalaya.ting.android.host.fragment.TitleBarFragment
import com.ximalaya.ting.android.live.conchugc.adapter.BlackNameListAdapter
import com.ximalaya.ting.android.live.conchugc.request.ConchRoomRequest
import com.ximalaya.ting.android.live.conchugc.entity.BlackNameBean
import kotlin.properties.Delegates

class EntHallBlackNameListFragment : TitleBarFragment() {

    /**
     * Reading this before onCreate assigns it throws IllegalStateException; if the arguments lack
     * the key, it becomes 0.
     */
    internal var mRoomId: Long by Delegates.notNull()
    /**
     * Starts empty and is the list the adapter is built with.
     */
    internal var blackNames: List<BlackNameBean> = ArrayList()
    internal lateinit var mAdapter: BlackNameListAdapter
    private lateinit var mRv: SmartRefreshRecyclerView2

    override fun getContentViewLayoutId(): Int = R.layout.host_main_fra_coin_reward_list


    override fun initUi(savedInstanceState: Bundle?) {
        addTitle("房间黑名单")
        if (centerView is TextView) {
            (centerView as TextView).setTextColor(ContextCompat.getColor(mContext, R.color.framework_212121))
        }
        mAdapter = BlackNameListAdapter(mContext, blackNames).apply {
            setRecyclerItemClickListener(ItemClickListener(fragment = this@EntHallBlackNameListFragment))
        }

        mRv = findViewById(R.id.host_coin_reward_task_list) as SmartRefreshRecyclerView2
        mRv.setLayoutManager(LinearLayoutManager(mContext))
        mRv.setAdapter(mAdapter)
        mRv.setOnRefreshListener(RefreshListener(this@EntHallBlackNameListFragment))
    }

    override fun loadData() {
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING)
        refreshData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments2?.also {
            mRoomId = it.getLong(ROOM_ID_KEY, 0)
        }
    }

    internal fun refreshData() {
        // Clears the rows first, so old entries are gone while the request is pending.
        mAdapter.clear()
        ConchRoomRequest.getBlackNameList(mRoomId.toString(), BlackNameListCallback(this@EntHallBlackNameListFragment))
    }

    internal fun showBlackNames(list: List<BlackNameBean>?) {
        // Stops the refresh indicator before any branch, so the empty case does not leave it
        // spinning.
        mRv.finishRefresh()
        if (list.isNullOrEmpty()) {
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT)
            return
        }
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
        mAdapter.setDataList(list)
        // The whole list arrives in one response, so load-more is closed right away.
        mRv.finishLoadMoreWithNoMoreData()
    }

    internal fun requestRemoveBlackName(roomId: Long, uid: Long, position: Int) {
        // The row position travels with the callback so that row can be dropped on success.
        ConchRoomRequest.updateTargetUser(roomId, uid, RemoveBlackNameCallback(this@EntHallBlackNameListFragment, position))
    }

    override fun isWhiteBack(): Boolean = false

    companion object {

        private const val ROOM_ID_KEY = "key_room_id"

        /**
         * Puts roomId under ROOM_ID_KEY in arguments2 for onCreate to read back.
         */
        fun create(roomId: Long): EntHallBlackNameListFragment = EntHallBlackNameListFragment().apply {
            arguments2 = Bundle().apply {
                putLong(ROOM_ID_KEY, roomId)
            }
        }
    }
}
