/*
 * Applies recommended room pages to ConchHomeRecommendFragment's mRooms, adapter and refresh
 * layout, in the same order of steps as ItemListChangeObserver but with its own page states. A
 * successful refresh always reports OK and toggles a separate no-content view. Load-more drops
 * rooms whose recommended user's uid is already listed. A failed refresh also shows
 * value.errMessage as a toast. Nothing runs while fragment.canUpdateUi() is false, and exceptions
 * are printed and reported to LogAspect.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import androidx.lifecycle.Observer
import com.ximalaya.ting.android.framework.fragment.BaseFragment
import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.host.data.request.ListDataUiState
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel
import com.ximalaya.ting.android.remotelog.LogAspect
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

internal class RecommendRoomListStateObserver(val fragment: ConchHomeRecommendFragment) : Observer<ListDataUiState<ConchRoomListModel.PageRoomModel.Room>> {

    override fun onChanged(value: ListDataUiState<ConchRoomListModel.PageRoomModel.Room>) {
        try {
            if (fragment.canUpdateUi()) {
                if (value.isSuccess) {
                    if (value.isRefresh) {
                        if (!value.hasMore) {
                            fragment.mSmartRefreshRecycleView.finishLoadMoreWithNoMoreData()
                        } else {
                            fragment.mSmartRefreshRecycleView.resetNoMoreData()
                        }
                        // An empty first page is shown through showNoContentView rather than a
                        // NOCONTENT page state, so onPageLoadingCompleted below reports OK in both
                        // cases.
                        if (value.isFirstEmpty) {
                            fragment.showNoContentView()
                        } else {
                            fragment.hideNoContentView()
                        }
                        fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
                        fragment.mRooms.clear()
                        fragment.mRooms.addAll(value.listData)
                        fragment.mAdapter.notifyDataSetChanged()
                        fragment.mSmartRefreshRecycleView.finishRefresh()
                    } else {
                        if (!value.hasMore) {
                            fragment.mSmartRefreshRecycleView.finishLoadMoreWithNoMoreData()
                        } else {
                            fragment.mSmartRefreshRecycleView.finishLoadMore(true)
                        }
                        val originRooms = arrayListOf<ConchRoomListModel.PageRoomModel.Room>().apply {
                            addAll(fragment.mRooms)
                        }
                        // oldCount is the boundary between old and new rooms only if every current
                        // room survives deduplication, meaning no two of them share a non-null
                        // uid.
                        val oldCount = originRooms.size
                        originRooms.addAll(value.listData)

                        // drop rooms already shown, keyed by the recommended user's uid
                        val checkerSet = hashSetOf<Any?>()
                        val duplicatesRemovedList = arrayListOf<ConchRoomListModel.PageRoomModel.Room>()
                        for (room in originRooms) {
                            val userInfo = room.recommendUserInfo
                            // Rooms without recommendUserInfo are always kept, so they can repeat;
                            // for example, old uids [a,b] plus a page of [b, no-user room, c] keep
                            // [a, b, no-user room, c].
                            if (userInfo == null || checkerSet.add(userInfo.uid)) {
                                duplicatesRemovedList.add(room)
                            }
                        }
                        // In that example, takeLast(4 - 2) appends the no-user room and c, and the
                        // adapter is told that 2 items were inserted at position 2.
                        fragment.mRooms.addAll(duplicatesRemovedList.takeLast(duplicatesRemovedList.size - oldCount))
                        fragment.mAdapter.notifyItemRangeInserted(oldCount, duplicatesRemovedList.size - oldCount)

                    }
                    // This runs on every success that has more data, after a refresh as well as
                    // after a load-more whose footer was already finished above.
                    if (value.hasMore) {
                        fragment.mSmartRefreshRecycleView.finishLoadMore()
                    }
                } else {
                    if (value.isRefresh) {
                        // If rooms are still shown, a failed refresh keeps them with an OK state
                        // and only the toast reports the error.
                        if (fragment.mRooms.isEmpty()) {
                            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.NETWOEKERROR)
                        } else {
                            fragment.onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
                        }
                        CustomToast.showFailToast(value.errMessage)
                        fragment.mSmartRefreshRecycleView.finishRefresh()
                    } else {
                        // A failed load-more passes false so that the footer reports the load as
                        // failed, and mRooms is left unchanged.
                        fragment.mSmartRefreshRecycleView.finishLoadMore(false)
                    }
                }
            }
        } catch (e: Exception) {
            // The exception is printed, and the finally block reports the printStackTrace join
            // point to LogAspect even if printing throws.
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
            val factory = Factory("ConchHomeRecommendFragment.kt", RecommendRoomListStateObserver::class.java)
            staticPart = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 160)
        }
    }
}
