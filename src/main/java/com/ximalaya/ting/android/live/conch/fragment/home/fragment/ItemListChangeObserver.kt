/*
 * Applies paged room-list results to ConchHomeItemFragment's roomList, adapter and refresh layout.
 * A successful refresh replaces the list and sets the page state. A successful load-more appends
 * only rooms whose roomId is not yet shown. A failure leaves the list unchanged. Nothing runs
 * while fragment.canUpdateUi() is false, and exceptions from these UI calls are printed and
 * reported to LogAspect instead of propagating.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.Observer
import com.ximalaya.ting.android.framework.fragment.BaseFragment
import com.ximalaya.ting.android.host.data.request.ListDataUiState
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel
import com.ximalaya.ting.android.remotelog.LogAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class ItemListChangeObserver(val fragment: ConchHomeItemFragment) : Observer<ListDataUiState<ConchRoomListModel.PageRoomModel.Room>> {

    override fun onChanged(value: ListDataUiState<ConchRoomListModel.PageRoomModel.Room>) {
        try {
            if (fragment.canUpdateUi()) {
                if (value.isSuccess) {
                    if (value.isRefresh) {
                        // After a refresh, resetNoMoreData clears any earlier "no more data"
                        // footer so that paging can start again; when the refresh already holds
                        // all the data, the footer is locked at once.
                        if (!value.hasMore) {
                            fragment.mSmartRefreshRecycleView.finishLoadMoreWithNoMoreData()
                        } else {
                            fragment.mSmartRefreshRecycleView.resetNoMoreData()
                        }
                        // An empty first page shows the NOCONTENT state; the list is still cleared
                        // and refilled below.
                        if (value.isFirstEmpty) {
                            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT)
                        } else {
                            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
                        }
                        fragment.roomList.clear()
                        fragment.roomList.addAll(value.listData)
                        fragment.mAdapter.notifyDataSetChanged()
                        fragment.mSmartRefreshRecycleView.finishRefresh()
                    } else {
                        if (!value.hasMore) {
                            fragment.mSmartRefreshRecycleView.finishLoadMoreWithNoMoreData()
                        } else {
                            fragment.mSmartRefreshRecycleView.finishLoadMore(true)
                        }
                        val originRooms = arrayListOf<ConchRoomListModel.PageRoomModel.Room>().apply {
                            addAll(fragment.roomList)
                        }
                        // oldCount marks where the new rooms begin, which holds only if the
                        // current roomList has distinct roomIds so that all of its first oldCount
                        // entries survive deduplication.
                        val oldCount = originRooms.size
                        originRooms.addAll(value.listData)

                        // drop rooms already shown, keyed by room id
                        val checkerSet = hashSetOf<Any?>()
                        val duplicatesRemovedList = arrayListOf<ConchRoomListModel.PageRoomModel.Room>()
                        for (room in originRooms) {
                            // HashSet.add returns false for an id already seen, so the first
                            // occurrence wins; for example, old ids [1,2,3] plus a page of
                            // [3,4,4,5] keep [1,2,3,4,5].
                            if (checkerSet.add(room.roomId)) {
                                duplicatesRemovedList.add(room)
                            }
                        }
                        // In that example, takeLast(5 - 3) appends [4,5] and the adapter is told
                        // that 2 items were inserted at position 3; a page made only of duplicates
                        // inserts 0 items.
                        fragment.roomList.addAll(duplicatesRemovedList.takeLast(duplicatesRemovedList.size - oldCount))
                        fragment.mAdapter.notifyItemRangeInserted(oldCount, duplicatesRemovedList.size - oldCount)
                    }
                } else {
                    // A failed refresh shows the network error page only when nothing is shown
                    // yet; otherwise the old rooms stay on screen with an OK state.
                    if (value.isRefresh) {
                        if (fragment.roomList.isEmpty()) {
                            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR)
                        } else {
                            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
                        }
                        fragment.mSmartRefreshRecycleView.finishRefresh()
                    } else {
                        fragment.mSmartRefreshRecycleView.finishLoadMore(false)
                    }
                }
            }
        } catch (e: Exception) {
            // The join point describes the printStackTrace call, and the finally block hands it to
            // LogAspect even if printing itself throws.
            val joinPoint = Factory.makeJP(staticPart, this, e)
            try {
                e.printStackTrace()
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint)
            }
        }
    }

    companion object {
        private var staticPart: JoinPoint.StaticPart? = null

        init {
            initJoinPoints()
        }

        @JvmStatic
        private fun initJoinPoints() {
            val factory = Factory("ConchHomeItemFragment.kt", ItemListChangeObserver::class.java)
            staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 110)
        }
    }
}
