/*
 * Shows the rooms of one category as a two-column grid with pull-to-refresh and load-more. The
 * category id comes in through the arguments bundle from newInstance and is read in onCreate.
 * initUi builds the grid and its adapter over the shared roomList, then wires the refresh and
 * click listeners. initView subscribes to the view model's room list, and loadData shows the
 * loading state before asking the view model for the first page. Refresh, load-more, click and
 * list-change handling are delegated to helper classes that receive this fragment.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.android.framework.BaseApplication
import com.ximalaya.ting.android.framework.fragment.BaseFragment
import com.ximalaya.ting.android.framework.util.BaseUtil
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView
import com.ximalaya.ting.android.host.fragment.BaseVmFragment
import com.ximalaya.ting.android.live.conch.R
import com.ximalaya.ting.android.live.conch.adapter.click.RoomCardAdapter
import com.ximalaya.ting.android.live.conch.home.CategoryRoomViewModel
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel

class ConchHomeItemFragment : BaseVmFragment<CategoryRoomViewModel>() {

    /**
     * Set in initUi, so it must not be read before the view has been created.
     */
    internal lateinit var mSmartRefreshRecycleView: SmartRefreshRecycleView
    internal lateinit var mAdapter: RoomCardAdapter
    private lateinit var mRecyclerView: RecyclerView

    private var categoryId: Int = 0
    private val spanCount = 2
    /**
     * The adapter is built over this same list instance, so changes to it become visible once the
     * adapter is notified.
     */
    internal val roomList: MutableList<ConchRoomListModel.PageRoomModel.Room> = mutableListOf()

    companion object {

        // Bundle key shared by newInstance and onCreate for the category id.
        const val categoryIdKey = "params_key_category_id"

        @JvmStatic
        fun newInstance(categoryId: Int): ConchHomeItemFragment {
            val fragment = ConchHomeItemFragment()
            val bundle = Bundle()
            bundle.putInt(categoryIdKey, categoryId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed, even though the
        // fragment itself may live on.
        viewModel.roomListLiveData.observe(viewLifecycleOwner, ItemListChangeObserver(this))
    }

    override fun getContainerLayoutId() = com.ximalaya.ting.android.live.conch.R.layout.live_fra_conch_home_item

    override fun initUi(savedInstanceState: Bundle?) {
        setNoContentTitle("暂无主播")
        mSmartRefreshRecycleView = findViewById(R.id.live_list_item_refresh_view)
        mRecyclerView = mSmartRefreshRecycleView.recyclerView
        mRecyclerView.layoutManager = GridLayoutManager(mContext, spanCount)
        mRecyclerView.addItemDecoration(GridTopSpacingDecoration(spanCount))
        mAdapter = RoomCardAdapter(mActivity, roomList)
        mSmartRefreshRecycleView.setAdapter(mAdapter)
        mSmartRefreshRecycleView.setOnRefreshLoadMoreListener(HomeItemRefreshListener(this))
        mAdapter.setRecyclerItemClickListener(RoomItemClickListener(this))

    }

    override fun initData() {
    }

    override fun loadData() {
        // Puts the page into its loading state before the request goes out.
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING)
        requestData(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A bundle without the key yields -1, while missing arguments leave the field at 0.
            categoryId = it.getInt(categoryIdKey, -1)
        }
    }

    internal fun requestData(showLoading: Boolean) {
        // The view model takes the id as a string, so -1 is sent as "-1".
        viewModel.loadCategoryRooms(showLoading, categoryId.toString())
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    // The first row gets a smaller top offset than the rows below it.
    class GridTopSpacingDecoration(val spanCount: Int) : RecyclerView.ItemDecoration() {
        private val firstRowTop: Int = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 6f)
        private val otherRowTop: Int = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 14f)
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // With spanCount 2, layout positions 0 and 1 form the first row and get the 6dp top,
            // while position 2 onward gets 14dp.
            if (parent.getChildLayoutPosition(view) < spanCount) {
                outRect.top = firstRowTop
            } else {
                outRect.top = otherRowTop
            }
        }
    }
}
