/*
 * Shows the logged-in user's followers or fans list, chosen by a page type integer passed in the
 * fragment arguments. initUi reads that type, builds the adapter and list view, and subscribes to
 * the view model's user list. loadData checks login and then asks the view model for the first
 * page, while pull-to-refresh and load-more call it again. Each non-empty emission is appended to
 * the adapter, and an adapter data observer switches the page between content and empty states.
 * initUi must run before loadData, because loadData uses the lateinit mAdapter and mRecyclerView.
 */
package com.ximalaya.ting.android.main.chat.fragment

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.android.framework.fragment.BaseFragment
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView
import com.ximalaya.ting.android.host.fragment.BaseFragment2
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage
import com.ximalaya.ting.android.main.chat.viewmodel.MyFollowersOrFansViewModel
import com.ximalaya.ting.android.main.chat.adapter.FollowersOrFansAdapter
import com.ximalaya.ting.android.main.common.model.setting.CommonUserModel
import com.ximalaya.ting.android.mainchat.R

/**
 * 我的关注、粉丝列表页
 */
class MyFollowersOrFansFragment : BaseFragment2() {

    companion object {
        const val KEY_PAGE_TYPE = "key_page_type"

        /**
         * @param pageType [PageType]
         */
        fun newInstance(pageType: Int): MyFollowersOrFansFragment {
            return MyFollowersOrFansFragment().apply {
                val b = Bundle()
                b.putInt(KEY_PAGE_TYPE, pageType)
                arguments = b
            }
        }
    }

    /**
     * The integer value, not the enum, is what travels in the arguments and to loadUsers.
     */
    enum class PageType(val value: Int) {
        TYPE_FOLLOWERS(1), // 关注
        TYPE_FANS(2)       // 粉丝
    }

    private val mViewModel: MyFollowersOrFansViewModel by lazy {
        ViewModelProvider(this).get(MyFollowersOrFansViewModel::class.java)
    }

    private lateinit var mRecyclerView: SmartRefreshRecycleView
    private lateinit var mAdapter: FollowersOrFansAdapter
    /**
     * Replaced in initUi before any load, so this initial value only holds until initUi runs.
     */
    private var pageType = PageType.TYPE_FANS.value
    private val userList = mutableListOf<CommonUserModel>()

    override fun getContainerLayoutId(): Int {
        return R.layout.host_common_fra_recycler_view
    }

    override fun initUi(savedInstanceState: Bundle?) {
        // Missing arguments or a missing key both fall back to the followers page (1).
        pageType = arguments?.getInt(KEY_PAGE_TYPE, PageType.TYPE_FOLLOWERS.value)
                ?: PageType.TYPE_FOLLOWERS.value
        initRecyclerView()
        observeViewModel()
    }

    override fun loadData() {
        // When logged out, rows left from an earlier session are cleared, the empty page is shown,
        // and refresh is ended.
        if (!UserInfoMannage.hasLogined()) {
            if (mAdapter.itemCount > 0) {
                mAdapter.clear()
            }
            onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT)
            mRecyclerView.finishRefresh()
            return
        }

        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING)
        // The second argument is true for the initial load and pull-to-refresh, and false only for
        // load-more.
        mViewModel.loadUsers(pageType, true)
        mRecyclerView.autoRefresh()
    }

    override fun onPrepareNoContentView(): Boolean {
        // Any value other than 1 gets the fans empty-state image and title.
        if (pageType == PageType.TYPE_FOLLOWERS.value) {
            setNoContentImageView(R.drawable.host_no_follow)
            setNoContentTitle("还没关注任何人")
        } else {
            setNoContentImageView(R.drawable.host_no_fans)
            setNoContentTitle("竟然还没有粉丝")
        }
        return super.onPrepareNoContentView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initRecyclerView() {
        mAdapter = FollowersOrFansAdapter(requireContext(), userList)
        // Only full-change notifications reach onChanged; item-range notifications do not switch
        // the page state.
        mAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                if (mAdapter.itemCount > 0) {
                    onPageLoadingCompleted(BaseFragment.LoadCompleteType.OK)
                } else {
                    onPageLoadingCompleted(BaseFragment.LoadCompleteType.NOCONTENT)
                }
            }
        })

        mRecyclerView =
            findViewById<SmartRefreshRecycleView>(R.id.host_common_recycler_view).apply {
                setLayoutManager(LinearLayoutManager(mContext))
                setAdapter(mAdapter)
                setOnLoadMoreListener { mViewModel.loadUsers(pageType, false) }
                setOnRefreshListener { mViewModel.loadUsers(pageType, true) }
            }
    }

    private fun observeViewModel() {
        mViewModel.getUserList().observe(viewLifecycleOwner, Observer<List<CommonUserModel>> { list ->
            if (list.isNullOrEmpty()) return@Observer
            // Each emission is appended rather than replacing the list, so the adapter's contents
            // grow with every non-empty page.
            mAdapter.addListData(list)
            mRecyclerView.j()
        })
    }
}
