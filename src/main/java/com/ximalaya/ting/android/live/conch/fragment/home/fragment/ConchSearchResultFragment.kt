/*
 * Shows the users found for a query in a list that loads more pages and cannot be pulled to
 * refresh. The parent passes the query in through search, which queries the view model right away
 * only when this fragment is added and resumed; otherwise loadData runs the query when the page
 * loads. Results are shown from the results list shared with SearchUserAdapter, and the observer,
 * load-more and click listeners in the package get this fragment to reach it, the adapter and
 * searchViewModel.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils
import com.ximalaya.ting.android.framework.fragment.BaseFragment
import com.ximalaya.ting.android.host.common.personalinfo.PersonalInfo
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView
import com.ximalaya.ting.android.host.fragment.BaseVmFragment
import com.ximalaya.ting.android.live.conch.R
import com.ximalaya.ting.android.live.conch.adapter.click.SearchUserAdapter
import com.ximalaya.ting.android.live.conch.home.ConchSearchViewModel

class ConchSearchResultFragment : BaseVmFragment<ConchSearchViewModel>() {

    internal var searchContent : String = ""

    /**
     * The adapter reads this same list, so changing it and calling notifyDataSetChanged is how the
     * rows update.
     */
    internal val results: MutableList<PersonalInfo> = ArrayList()
    internal lateinit var adapter: SearchUserAdapter
    internal lateinit var searchRv: SmartRefreshRecycleView

    companion object {
        fun newInstance(): ConchSearchResultFragment {
            return ConchSearchResultFragment()
        }
    }

    override fun getContainerLayoutId(): Int {
        return R.layout.live_fra_conch_search_result
    }

    override fun initUi(savedInstanceState: Bundle?) {
        setNoContentTitle("没有搜索到内容 换个词试试吧")

        val searchUserAdapter = SearchUserAdapter(mActivity,results)
        searchUserAdapter.setRecyclerItemClickListener(SearchResultItemClickListener(this))
        adapter = searchUserAdapter
        searchRv = findViewById(R.id.live_fra_search_result_rv)
        val recyclerView = searchRv.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.adapter = adapter

        searchRv.setOnLoadMoreListener(SearchResultLoadMoreListener(this))
        searchRv.setEnableRefresh(false)
    }

    override fun loadData() {
        // An empty query skips loading, leaving the page without a loading state or request.
        if (!TextUtils.isEmpty(this@ConchSearchResultFragment.searchContent)) {
            // The loading state is shown before the request starts; the view model answers through
            // searchLiveData.
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING)
            viewModel.search(this@ConchSearchResultFragment.searchContent, true)
        }
    }

    override fun initView() {
        viewModel.searchLiveData.observe(viewLifecycleOwner, SearchResultObserver(this))
    }

    /**
     * This page's view model, for the listeners of the package.
     */
    internal val searchViewModel: ConchSearchViewModel
        get() = viewModel

    override fun initData() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun createViewModel() {
        // Only the local list is cleared and redrawn; the view model is not called.
        results.clear()
        searchRv.adapter?.notifyDataSetChanged()
    }

    fun search(searchContent: String) {
        this.searchContent = searchContent
        // Before the fragment is added and resumed, only the query is stored, and loadData uses it
        // later.
        if (isAdded && isResumed) {
            viewModel.search(this.searchContent,true)
        }
    }
}
