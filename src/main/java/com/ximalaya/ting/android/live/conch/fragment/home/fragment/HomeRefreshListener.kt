/*
 * Forwards the refresh layout's callbacks to the fragment: pull-to-refresh calls
 * requestRooms(true) and load-more calls requestRooms(false). The RefreshLayout argument is not
 * used.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 刷新加载更多回调
 */
class HomeRefreshListener internal constructor(val fragment: ConchHomeRecommendFragment) : OnRefreshLoadMoreListener {

    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.requestRooms(true)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.requestRooms(false)
    }
}
