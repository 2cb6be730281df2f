/*
 * Applies search result pages to the results list, adapter and refresh layout of the search result
 * fragment, while fragment.canUpdateUi() is true. A refresh replaces the whole list and ends the
 * refresh, and a load-more appends and ends the load-more. On success both paths set the
 * no-more-data footer from hasMore.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.Observer
import com.ximalaya.ting.android.framework.fragment.BaseFragment
import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo
import com.ximalaya.ting.android.host.data.request.ListDataUiState

internal class SearchResultObserver(private val fragment: ConchSearchResultFragment) :
    Observer<ListDataUiState<PersonalInfo>> {

    override fun onChanged(t: ListDataUiState<PersonalInfo>) {
        if (fragment.canUpdateUi()) {
            if (t.isSuccess) {
                if (t.isRefresh) {
                    if (!t.hasMore) {
                        fragment.searchRv.finishLoadMoreWithNoMoreData()
                    } else {
                        fragment.searchRv.finishLoadMore(true)
                        fragment.searchRv.resetNoMoreData()
                    }
                    if (t.isFirstEmpty) {
                        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT)
                    } else {
                        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
                    }
                    // The list is replaced rather than appended to, so a refresh never keeps rows
                    // from an earlier search.
                    fragment.results.clear()
                    fragment.results.addAll(t.listData)
                    fragment.adapter.notifyDataSetChanged()
                    fragment.adapter.setSearchContent(fragment.searchContent)
                    fragment.searchRv.finishRefresh()
                } else {
                    if (!t.hasMore) {
                        fragment.searchRv.finishLoadMoreWithNoMoreData()
                    } else {
                        fragment.searchRv.finishLoadMore(true)
                    }
                    // New items are inserted at the old size: for example, 20 existing rows plus
                    // 10 new ones notify positions 20 to 29.
                    val lastPos = fragment.results.size
                    fragment.results.addAll(t.listData)
                    fragment.adapter.notifyItemRangeInserted(lastPos, t.listData.size)
                }
            } else {
                if (t.isRefresh) {
                    // A failed refresh shows the network-error state only when results is empty;
                    // otherwise the old rows stay and loading ends as OK.
                    if (fragment.results.isEmpty()) {
                        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR)
                    } else {
                        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
                    }
                    fragment.searchRv.finishRefresh()
                } else {
                    fragment.searchRv.finishLoadMore(false)
                }
            }
        }
    }
}
