/*
 * Shows one page of recommended rooms as a three-column grid inside a parent fragment. The page
 * index arrives through the arguments bundle and is read in onCreate. The room data does not come
 * from this fragment's own view model but from the parent fragment's ConchHomeRecommendViewModel,
 * which initView observes. pageRooms cuts this page's slice out of the full list, and
 * padWithBlankRooms tops it up with empty Room objects. The adapter is built over the rooms list,
 * and clicks go to a listener that receives this fragment.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ximalaya.ting.android.framework.BaseApplication
import com.ximalaya.ting.android.framework.util.BaseUtil
import com.ximalaya.ting.android.host.fragment.BaseVmFragment
import com.ximalaya.ting.android.host.viewmodel.UiStateViewModel
import com.ximalaya.ting.android.live.conch.R
import com.ximalaya.ting.android.live.conch.adapter.click.RecommendRoomAdapter
import com.ximalaya.ting.android.live.conch.home.ConchHomeRecommendViewModel
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel
import com.ximalaya.ting.android.xmutil.XmLogger2

class ConchHomeRecommendItemFragment : BaseVmFragment<UiStateViewModel>() {

    internal lateinit var mRecyclerView: RecyclerView
    internal lateinit var mAdapter: RecommendRoomAdapter

    // View model shared with the parent fragment
    private val mParentViewModel: ConchHomeRecommendViewModel by lazy {
        // requireParentFragment throws if this fragment is not nested in another one, so it must
        // be hosted as a child fragment.
        ViewModelProvider(requireParentFragment()).get(ConchHomeRecommendViewModel::class.java)
    }

    /**
     * Holds 1 until onCreate reads the arguments, and stays 1 if the key is absent.
     */
    internal var page: Int = 1
    private val spanCount = 3
    /**
     * The adapter holds this list instance. If the field is reassigned to a new list, the adapter
     * still holds the old one.
     */
    internal var rooms: MutableList<ConchRoomListModel.PageRoomModel.Room> = mutableListOf()

    companion object {

        private const val recommendPageKey = "params_key_recommend_page"

        @JvmStatic
        fun newInstance(page: Int): ConchHomeRecommendItemFragment {
            val fragment = ConchHomeRecommendItemFragment()
            val bundle = Bundle()
            bundle.putInt(recommendPageKey, page)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        // This runs the lazy lookup of the parent's view model, so the parent fragment must exist
        // by the time initView is called.
        mParentViewModel.roomsLiveData.observe(viewLifecycleOwner, RoomListObserver(this))
    }

    override fun getContainerLayoutId() = com.ximalaya.ting.android.live.conch.R.layout.live_fra_conch_home_recommend_item

    override fun initUi(savedInstanceState: Bundle?) {
        mRecyclerView = findViewById(R.id.live_list_item_rv)
        mRecyclerView.layoutManager = GridLayoutManager(mContext, spanCount)
        mRecyclerView.addItemDecoration(GridTopSpacingDecoration(spanCount))
        mAdapter = RecommendRoomAdapter(mActivity, rooms)
        mRecyclerView.setAdapter(mAdapter)
        mAdapter.setRecyclerItemClickListener(RecommendItemRoomClickListener(this))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            page = it.getInt(recommendPageKey, 1)
        }
    }

    override fun initData() {
    }

    override fun loadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Picks the six rooms that belong to this fragment's page.
    internal fun pageRooms(rooms: List<ConchRoomListModel.PageRoomModel.Room>): MutableList<ConchRoomListModel.PageRoomModel.Room> {
        // The slice is [page*6, (page+1)*6). For page 1 that is indices 6 through 11, and page 0
        // covers 0 through 5.
        val startIndex = page * 6
        val endIndex = (page + 1) * 6
        val pageRooms = mutableListOf<ConchRoomListModel.PageRoomModel.Room>()
        for ((index, room) in rooms.withIndex()) {
            // If the source list is shorter than the range, fewer than six rooms come back, and
            // none at all when startIndex is past the end.
            if (startIndex <= index && endIndex > index) {
                pageRooms.add(room)
            }
        }
        return pageRooms
    }

    // Fills the list with empty rooms so that the grid rows are complete.
    internal fun padWithBlankRooms(rooms: MutableList<ConchRoomListModel.PageRoomModel.Room>): MutableList<ConchRoomListModel.PageRoomModel.Room> {
        // Works on the given list in place and returns that same instance.
        val roomListSize = rooms.size
        if (roomListSize in 0..3) {
            // Pads up to the next multiple of 3. Size 0 adds 3 and size 2 adds 1. Size 3 gives
            // remainder 0, so it adds 3 and reaches 6.
            val remainder = roomListSize % 3
            val complement = 3 - remainder
            (1..complement).forEach { _ ->
                rooms.add(ConchRoomListModel.PageRoomModel.Room())
            }
        } else if (roomListSize in 4..5) {
            // Sizes 4 and 5 are filled up to 6, adding 2 and 1. Size 6 or more is left unchanged.
            val remainder = roomListSize % 6
            val complement = 6 - remainder
            (1..complement).forEach { _ ->
                rooms.add(ConchRoomListModel.PageRoomModel.Room())
            }
        }
        XmLogger2.log("ConchHomeRecommendViewModel:", "adaptBlankData final size:${rooms.size}")
        return rooms
    }


    // The first row gets a smaller top offset than the rows below it.
    class GridTopSpacingDecoration(val spanCount: Int) : RecyclerView.ItemDecoration() {
        private val firstRowTop: Int = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 6f)
        private val otherRowTop: Int = BaseUtil.dp2px(BaseApplication.getMyApplicationContext(), 14f)
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // With spanCount 3, positions 0 through 2 get the 6dp top, and position 3 onward gets
            // 14dp.
            if (parent.getChildLayoutPosition(view) < spanCount) {
                outRect.top = firstRowTop
            } else {
                outRect.top = otherRowTop
            }
        }
    }

}
