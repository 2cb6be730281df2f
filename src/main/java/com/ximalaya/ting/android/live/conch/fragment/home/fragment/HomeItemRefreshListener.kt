/*
 * Routes the pull-to-refresh and load-more gestures of a SmartRefreshLayout to
 * ConchHomeItemFragment.requestData, passing true for a refresh and false for the next page.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class HomeItemRefreshListener(val fragment: ConchHomeItemFragment) : OnRefreshLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.requestData(false)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        fragment.requestData(true)
    }

}
