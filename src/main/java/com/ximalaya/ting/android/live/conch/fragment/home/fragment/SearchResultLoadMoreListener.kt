/*
 * When the layout triggers load-more, asks the search view model for more results for the
 * fragment's current search text, passing false.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/**
 * 加载更多
 */
internal class SearchResultLoadMoreListener(private val fragment: ConchSearchResultFragment) :
    OnLoadMoreListener {

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        fragment.searchViewModel.search(fragment.searchContent, false)
    }
}
