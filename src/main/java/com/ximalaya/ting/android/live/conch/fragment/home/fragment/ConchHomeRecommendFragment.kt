/*
 * Shows one category's rooms in a pull-to-refresh list, with a header holding a paged carousel of
 * recommended rooms, a fast-join entry with avatars and an online count, a game entrance and a
 * slot for the no-content view. The category id comes from the arguments in onCreate, and loadData
 * then asks this page's view model for rooms and recommendations. initView registers observers on
 * this page's view model and on the parent ConchHomeFragment's view model. The observer and
 * listener classes are built with this fragment and reach back into its internal members. initUi
 * must run before any of them fire, because those members use lateinit views.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.ximalaya.ting.android.framework.BaseApplication
import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.framework.view.image.RoundImageView
import com.ximalaya.ting.android.host.activity.MainActivity
import com.ximalaya.ting.android.host.common.viewutil.AlternateAvatarView
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecycleView
import com.ximalaya.ting.android.host.fragment.BaseVmFragment
import com.ximalaya.ting.android.host.util.server.PlayTools
import com.ximalaya.ting.android.host.view.other.MyViewPager
import com.ximalaya.ting.android.live.conch.R
import com.ximalaya.ting.android.live.conch.adapter.click.RecommendItemPagerAdapter
import com.ximalaya.ting.android.live.conch.adapter.click.UserRoomAdapter
import com.ximalaya.ting.android.live.conch.home.ConchHomeRecommendViewModel
import com.ximalaya.ting.android.live.conch.home.ConchHomeViewModel
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel
import com.ximalaya.ting.android.live.conch.model.HomeGameModel
import com.ximalaya.ting.android.live.conch.view.HomeGameEntranceView
import com.ximalaya.ting.android.live.conchugc.entity.ConchRoomDetail
import com.ximalaya.ting.android.live.host.liverouter.LiveRouter
import com.ximalaya.ting.android.live.host.liverouter.conch.IConchFragmentAction
import com.zhpan.indicator.IndicatorView
import me.jessyan.autosize.utils.AutoSizeUtils

class ConchHomeRecommendFragment : BaseVmFragment<ConchHomeRecommendViewModel>() {
    /**
     * Stays 0 if there are no arguments, becomes -1 if the arguments lack the key, and is sent to
     * loadRooms as a string.
     */
    private var mCategoryId: Int = 0
    private lateinit var mRecyclerView: RecyclerView
    internal lateinit var mAdapter: UserRoomAdapter
    internal lateinit var mSmartRefreshRecycleView: SmartRefreshRecycleView
    private lateinit var mHeaderView: ConstraintLayout
    private lateinit var mViewPager: MyViewPager
    private lateinit var mLineIndicator: IndicatorView
    private lateinit var mPageAdapter: RecommendItemPagerAdapter
    /**
     * Carousel page to show again after rebuilding, applied only when it is below the new page
     * count.
     */
    internal var mCurrentPosition: Int = 0
    /**
     * The same list instance is handed to UserRoomAdapter in initUi, and being a val it is never
     * swapped for another list.
     */
    internal val mRooms: MutableList<ConchRoomListModel.PageRoomModel.Room> = mutableListOf()
    private lateinit var mFastInView: RoundImageView
    internal lateinit var mOnLineCount: TextView
    private lateinit var mAvatarView: AlternateAvatarView
    private lateinit var mNoContentViewWrapper: FrameLayout

    protected lateinit var mGameEntranceView: HomeGameEntranceView

    companion object {
        const val CATEGORY_ID_KEY = "params_key_category_id"
        /**
         * Number of rooms per carousel page, used to work out the page count in updateRoomPages.
         */
        const val PAGE_SIZE = 6

        @JvmStatic
        fun newInstance(categoryId: Int): ConchHomeRecommendFragment {
            val fragment: ConchHomeRecommendFragment = ConchHomeRecommendFragment()
            val bundle: Bundle = Bundle()
            bundle.putInt(CATEGORY_ID_KEY, categoryId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getContainerLayoutId(): Int {
        return R.layout.live_fra_conch_home_recommend
    }

    /**
     * The list gets a linear layout and an adapter over mRooms, and refresh, load-more and item
     * clicks are delegated to listener objects. initHeaderView comes last because it attaches the
     * header to mSmartRefreshRecycleView, which must already be assigned.
     */
    override fun initUi(savedInstanceState: Bundle?) {
        setNoContentTitle("暂无主播")
        mSmartRefreshRecycleView = findViewById(R.id.live_list_item_refresh_view)
        mRecyclerView = mSmartRefreshRecycleView.recyclerView
        mRecyclerView.setLayoutManager(LinearLayoutManager(mContext))
        mAdapter = UserRoomAdapter(mActivity, mRooms)
        mSmartRefreshRecycleView.setAdapter(mAdapter)
        mSmartRefreshRecycleView.setOnRefreshLoadMoreListener(HomeRefreshListener(this))
        mAdapter.setRecyclerItemClickListener(RecommendRoomClickListener(this))
        initHeaderView()
    }

    /**
     * 显示头部的快捷进入等视图
     * */
    private fun initHeaderView() {
        // Inflated with a null parent, so it is attached only through the refresh view's header
        // call below.
        mHeaderView = View.inflate(
            mContext,
            R.layout.live_fra_conch_home_recommend_header,
            null
        ) as ConstraintLayout
        mViewPager = mHeaderView.findViewById(R.id.live_recommend_room_view_pager)
        mLineIndicator = mHeaderView.findViewById(R.id.live_recommend_room_indicator)
        mFastInView = mHeaderView.findViewById(R.id.live_recommend_room_fast_in)
        mOnLineCount = mHeaderView.findViewById(R.id.live_recommend_room_count)
        mAvatarView = mHeaderView.findViewById(R.id.live_recommend_room_avatar_view)
        mNoContentViewWrapper =
            mHeaderView.findViewById(R.id.live_recommend_room_no_content_wrapper)
        mSmartRefreshRecycleView.addHeaderView3(mHeaderView)
        mFastInView.setOnClickListener(FastInRoomClickListener(this))
        mGameEntranceView = mHeaderView.findViewById(R.id.live_home_game_layout)
        mGameEntranceView.setClickCallback(HomeGameClickListener(this))
    }

    override fun initData() {}
    /**
     * Room list requested with the loading state on.
     */
    protected override fun loadData() {
        //房间数据
        requestRooms(true)

        //推荐房间数据
        viewModel.loadRecommend(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key yields -1 rather than 0.
            mCategoryId = it.getInt(CATEGORY_ID_KEY, -1)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        (lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    /**
     * This page's view model, for the observers and listeners of the package.
     */
    internal val conchViewModel: ConchHomeRecommendViewModel
        get() = viewModel

    /**
     * Resolved on first use, and the cast requires the parent fragment to be a ConchHomeFragment,
     * otherwise it throws ClassCastException.
     */
    private val mParentViewModel: ConchHomeViewModel by lazy {
        (parentFragment as ConchHomeFragment).conchViewModel
    }


    /**
     * Resizes the carousel to the room count and rebuilds its pages and indicator. With a 1080 px
     * wide screen, 2 rooms give a height of 421 (1080 × 0.39 = 421.2) and 5 rooms give 842.
     */
    internal fun updateRoomPages(rooms: List<ConchRoomListModel.PageRoomModel.Room>) {
        //在这里更改轮播高度
        val params = mViewPager.layoutParams

        // The pager height is a fraction of ScreenUtils.getScreenWidth(): 0.32 with no rooms, 0.39 for up to 3 rooms,
        // and 0.78 for 4 or more.
        params.height = when {
            rooms.size == 0 -> {
                (ScreenUtils.getScreenWidth() * 0.32f).toInt()
            }
            rooms.size <= 3 -> {
                (ScreenUtils.getScreenWidth() * 0.39f).toInt()
            }
            else -> {
                (ScreenUtils.getScreenWidth() * 0.78f).toInt()
            }
        }

        mViewPager.layoutParams = params

        // A fresh adapter is created on every call, before the count comparison below.
        mPageAdapter = RecommendItemPagerAdapter(childFragmentManager)
        // This is a ceiling division: 14 rooms gives 14 / 6 = 2, plus 1 for the remainder of 2, so
        // 3 pages. With 0 rooms it gives 0 pages, which becomes 1 so that the pager is never
        // empty.
        val pageCount = (rooms.size) / PAGE_SIZE + (if ((rooms.size) % PAGE_SIZE > 0) 1 else 0)
        val realCount = if (pageCount == 0) 1 else pageCount
        // 数量不变，不处理
        if (mPageAdapter.count == realCount) {
            return
        }

        // Each page gets its index as a string label, "0" up to realCount − 1.
        val data: MutableList<String> = mutableListOf()
        for (i: Int in 0 until realCount) {
            data.add(i, "$i")
        }
        // A single page needs no position indicator.
        if (data.size == 1) {
            mLineIndicator.visibility = View.GONE
        } else {
            mLineIndicator.visibility = View.VISIBLE
        }
        mPageAdapter.setData(data)
        // The limit equals the page count, so every page stays alive once created.
        mViewPager.offscreenPageLimit = data.size
        mViewPager.adapter = mPageAdapter
        // Out-of-range positions are ignored, so the pager keeps its default page.
        if (mCurrentPosition < data.size) {
            mViewPager.currentItem = mCurrentPosition
        }
        // A new RoomPageChangeListener is added on every call that gets past the count check.
        mViewPager.addOnPageChangeListener(RoomPageChangeListener(this))
        mSmartRefreshRecycleView.visibility = View.VISIBLE
        mLineIndicator.setSlideMode(4)
        val marginLength = AutoSizeUtils.dp2px(mActivity, 12f)
        mLineIndicator.setIndicatorStyle(4)
        // Two slider widths, 4 dp and 11 dp, converted to pixels through AutoSizeUtils.
        mLineIndicator.setSliderWidth(
            AutoSizeUtils.dp2px(mActivity, 4f).toFloat(),
            AutoSizeUtils.dp2px(mActivity, 11f).toFloat()
        )
        mLineIndicator.setSliderHeight(AutoSizeUtils.dp2px(mActivity, 4f).toFloat())
        mLineIndicator.setIndicatorGap(AutoSizeUtils.dp2px(mActivity, 3f))
        // The two slider colors are a light grey and the host main color.
        mLineIndicator.setSliderColor(
            ContextCompat.getColor(mActivity, R.color.host_color_DADADA),
            ContextCompat.getColor(mActivity, R.color.host_main_color_01)
        )
        // Bound only after all styling is set, and the indicator follows the pager's position from
        // here on.
        mLineIndicator.setupWithViewPager(mViewPager)
    }

    /**
     * Moves the shared no-content view into the header wrapper. It is first removed from any
     * current parent, because addView throws when a view already has one.
     */
    internal fun showNoContentView() {
        if (getNoContentView().parent != null) {
            val parent: ViewGroup = getNoContentView().parent as ViewGroup
            parent.removeView(getNoContentView())
        }
        mNoContentViewWrapper.visibility = View.VISIBLE
        mNoContentViewWrapper.addView(getNoContentView())
    }

    internal fun hideNoContentView() {
        mNoContentViewWrapper.visibility = View.GONE
    }

    /**
     * Forwards the loading flag and the category id as text to the view model.
     */
    internal fun requestRooms(hasLoading: Boolean) {
        viewModel.loadRooms(hasLoading, mCategoryId.toString())
    }

    /**
     * Opens the room through the conch router, using the main activity as host. A null room throws
     * at room!!, and that exception, like any router failure, is caught and printed, so nothing
     * opens.
     */
    internal fun enterConchRoom(room: ConchRoomDetail?) {
        val mainActivity = BaseApplication.getMainActivity() as MainActivity?
        try {
            val action: IConchFragmentAction =
                LiveRouter.getConchAction()
            action.startConchUGCRoomFragment(mainActivity, room!!.roomId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 快速进入入口转换
     */
    internal fun bindFastJoinEntrance(entrance: ConchRoomListModel.FastJoinEntrance) {
        try {
            mAvatarView.loadAvatars(entrance.avatars)
            mOnLineCount.text = "${entrance.count}人在玩"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据 mode 去看播放那个房间
     */
    internal fun playRoomByMode(room: ConchRoomDetail?) {
        if (room == null)
            CustomToast.showFailToast("匹配失败")
        else {
            val pMode = room.mode
            when (pMode) {
                4, 6 -> {
                    PlayTools.playConchEntByRoomId(
                        activity,
                        room.roomId,
                    )
                }
                9 -> {
                    PlayTools.playConchPGCEntByRoomId(
                        activity,
                        room.roomId,
                    )
                }
                else -> {
                    PlayTools.playEntHallByRoomId(
                        activity,
                        room.roomId,
                    )
                }
            }
        }
    }

    /**
     * Observes room list state, rooms, fast join and game list on both view models, each with its
     * own observer class. Room detail and weekRankUrl are observed only on this page's view model,
     * and weekRankUrl is handled by OnlineCountObserver. All observers are tied to
     * viewLifecycleOwner, so they stop when the view is destroyed.
     */
    override fun initView() {
        viewModel.roomListLiveData.observe(viewLifecycleOwner, RecommendRoomListStateObserver(this))
        mParentViewModel.roomListLiveData.observe(viewLifecycleOwner, RecommendStateObserver(this))
        viewModel.roomsLiveData.observe(viewLifecycleOwner, RecommendRoomListUpdateObserver(this))
        mParentViewModel.roomsLiveData.observe(viewLifecycleOwner, RecommendRoomListObserver(this))
        viewModel.fastJoinLiveData.observe(viewLifecycleOwner, FastJoinEntranceCheckObserver(this))
        mParentViewModel.fastJoinLiveData.observe(
            viewLifecycleOwner,
            FastJoinEntranceObserver(this)
        )
        viewModel.roomDetailLiveData.observe(viewLifecycleOwner, RoomDetailObserver(this))
        viewModel.weekRankUrl.observe(viewLifecycleOwner, OnlineCountObserver(this))

        //游戏列表
        viewModel.gameListLiveData.observe(
            viewLifecycleOwner,
            RecommendGameListObserver(this)
        )
        mParentViewModel.gameListLiveData.observe(
            viewLifecycleOwner,
            GameListLiveDataObserver(this)
        )
    }

    /**
     * 手动填充字段
     * */
    internal fun setGames(games: List<HomeGameModel>) {
        mGameEntranceView.bindGames(games)
    }
}
