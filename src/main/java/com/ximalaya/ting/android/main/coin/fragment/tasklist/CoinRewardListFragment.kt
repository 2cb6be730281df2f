/*
 * Shows a paged list of coin reward records with pull-to-refresh and load-more. loadData marks the
 * page as loading and calls refreshData, which clears the adapter and requests page 1, while the
 * load-more listener calls loadMoreData for the next page. Both ask for 20 rows and send their
 * results to handleData or handleError, with a flag saying whether the response replaces or
 * extends the list. mPageNo is the cursor both paths share, and initUi must run first because both
 * use mRv.
 */
package com.ximalaya.ting.android.main.coin.fragment.tasklist

import android.os.Bundle
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.ximalaya.ting.android.host.common.R
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecyclerView2
import com.ximalaya.ting.android.host.fragment.TitleBarFragment
import com.ximalaya.ting.android.main.coin.CoinModuleRequest
import com.ximalaya.ting.android.main.coin.model.CoinRewardBean
import com.ximalaya.ting.android.main.coin.model.CoinRewardData
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack

class CoinRewardListFragment : TitleBarFragment() {
    private lateinit var mRv: SmartRefreshRecyclerView2
    /**
     * This list is passed to the adapter once in initUi. Later rows go in through the adapter's
     * setDataList and appendList calls, not through this field.
     */
    private var mList: List<CoinRewardBean> = mutableListOf<CoinRewardBean>()
    /**
     * Refresh resets this to 1 and each load-more raises it before sending. A failed load-more
     * lowers it again, so the same page is requested next time.
     */
    private var mPageNo = 1
    private fun handleData(refresh: Boolean, data: CoinRewardData?) {
        mRv.finishRefresh()
        // Only a refresh with no lines shows the empty state. An empty load-more page falls
        // through, appends nothing and is settled by hasMore below.
        if (refresh && (data == null || data.lines.isEmpty())) {
            onPageLoadingCompleted(LoadCompleteType.NOCONTENT)
            return
        }
        onPageLoadingCompleted(LoadCompleteType.OK)
        if (data != null){
            if (refresh) {
                (mRv.adapter as CoinRewardAdapter).setDataList(data.lines)
            } else {
                (mRv.adapter as CoinRewardAdapter).appendList(data.lines)
            }
            // hasMore decides between mRv.finishLoadMoreWithNoMoreData() and mRv.finishLoadMore(true).
            if (!data.hasMore){
                mRv.finishLoadMoreWithNoMoreData()
            } else {
                mRv.finishLoadMore(true)
            }
        }

    }

    private fun handleError(refresh: Boolean) {
        if (refresh) {
            // A failed refresh shows the network-error state only when mList is empty; otherwise
            // the page returns to its normal state.
            if (mList.isEmpty()) {
                onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR)
            } else {
                onPageLoadingCompleted(LoadCompleteType.OK)
            }
            mRv.finishRefresh()
        } else {
            mRv.finishLoadMore(false)
        }
    }

    private fun loadMoreData() {
        mPageNo++
        val map = HashMap<String, String>()
        map["pageId"] = mPageNo.toString()
        map["pageSize"] = "20"
        CoinModuleRequest.getHomeRecordTaskList(map, object : IDataCallBack<CoinRewardData?> {
            override fun onSuccess(data: CoinRewardData?) {
                // Results are applied only when canUpdateUi allows it, while the onError path
                // calls handleError without this check.
                if (canUpdateUi()) {
                    handleData(false, data)
                }
            }

            override fun onError(code: Int, message: String?) {
                mPageNo--
                handleError(false)
            }
        })
    }

    private fun refreshData() {
        (mRv.adapter as CoinRewardAdapter).clear()
        mPageNo = 1
        val map = HashMap<String, String>()
        map["pageId"] = mPageNo.toString()
        map["pageSize"] = "20"
        CoinModuleRequest.getHomeRecordTaskList(map, object : IDataCallBack<CoinRewardData?> {
            override fun onSuccess(data: CoinRewardData?) {
                if (canUpdateUi()) {
                    handleData(true, data)
                }
            }

            override fun onError(code: Int, message: String?) {
                handleError(true)
            }
        })
    }

    override fun getContentViewLayoutId(): Int {
        return R.layout.host_main_fra_coin_reward_list
    }

    override fun initUi(savedInstanceState: Bundle?) {
        addTitle("奖励明细")
        // The center view is recolored only when it is a TextView, so other view types are left as
        // they are.
        if (getCenterView() is TextView) {
            (getCenterView() as TextView).setTextColor(ContextCompat.getColor(mContext, R.color.framework_212121))
        }
        mRv = findViewById(R.id.host_coin_reward_task_list)
        mRv.setLayoutManager(LinearLayoutManager(mContext))
        mRv.setAdapter(CoinRewardAdapter(mContext, mList))
        mRv.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                loadMoreData()
            }
        })
        mRv.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                refreshData()
            }

        })
    }

    override fun loadData() {
        // handleData or handleError replaces this loading state once the first refresh answers.
        onPageLoadingCompleted(LoadCompleteType.LOADING)
        refreshData()
    }

    override fun isWhiteBack(): Boolean {
        return false
    }
}
