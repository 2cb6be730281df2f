/*
 * On a click in the SearchLikeAdapter list, records the tapped entry's title in search history and
 * shows results for that title.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.view.View
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HolderRecyclerAdapter
import com.ximalaya.ting.android.live.conch.model.ConchSearchLikeItemBean
import com.ximalaya.ting.android.live.conch.adapter.click.SearchLikeAdapter

/**
 * 猜你喜欢item点击监听器
 */
internal class SearchLikeItemClickListener(
    val adapter: SearchLikeAdapter,
    val fragment: ConchSearchFragment,
    val list: List<ConchSearchLikeItemBean>
) :
    HolderRecyclerAdapter.IOnRecyclerItemClickListener<ConchSearchLikeItemBean, SearchLikeAdapter.SearchLikeViewHolder?> {
    override fun onItemClick(
        view: View,
        holder: SearchLikeAdapter.SearchLikeViewHolder?,
        item: ConchSearchLikeItemBean?,
        position: Int
    ) {
        // The entry is read from adapter.dataList by position, not from the item argument, so
        // position must index that list. requireActivity below throws if the fragment is detached.
        val searchItem = adapter.dataList[position]
        fragment.historyManager.addSearchHistory(fragment.requireActivity(), searchItem.title)
        fragment.showSearchResult(searchItem.title)
    }

}
