/*
 * Hosts a home screen with a title bar holding create-room and rank buttons, a tap-only search
 * box, a focus-picture banner, and a ViewPager of room categories with MagicIndicator tabs. The
 * work runs in this order: initUi binds the views, initData configures the banner and tabs, and
 * loadData asks the view model for categories and the room list. observeLoadState registers
 * observer objects that receive this fragment, which exposes internal members such as
 * bindRoomModel, focusPictures and openHybridPage to them. Clicks on the two buttons build an
 * AspectJ join point, hand a closure to the click aspect, and keep their body in handleClick.
 */
package com.ximalaya.ting.android.live.conch.fragment.home.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.ximalaya.ting.android.firework.FireworkAspect
import com.ximalaya.ting.android.framework.fragment.BaseFragment
import com.ximalaya.ting.android.framework.util.BaseUtil
import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.framework.util.OneClickHelper
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment
import com.ximalaya.ting.android.host.main.global.unread.BaseVmUnReadFragment
import com.ximalaya.ting.android.host.util.common.ToolUtil
import com.ximalaya.ting.android.host.util.server.NetworkUtils
import com.ximalaya.ting.android.live.conch.R
import com.ximalaya.ting.android.live.conch.adapter.click.ConchHomeBannerAdapter
import com.ximalaya.ting.android.live.conch.adapter.click.RoomCategoryPagerAdapter
import com.ximalaya.ting.android.live.conch.dialog2.ConchHomeDialogOrderManager
import com.ximalaya.ting.android.live.conch.home.ConchHomeViewModel
import com.ximalaya.ting.android.live.conch.model.ConchRoomListModel
import com.ximalaya.ting.android.live.conch.model.ConchRoomModel
import com.ximalaya.ting.android.live.conch.view.LiveStickyNavLayout
import com.ximalaya.ting.android.live.host.util.LiveHostPrefetcher
import com.ximalaya.ting.android.magicindicator.MagicIndicator
import com.ximalaya.ting.android.magicindicator.ViewPagerHelper
import com.ximalaya.ting.android.magicindicator.buildins.UIUtil
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import com.ximalaya.ting.android.magicindicator.ext.titles.ScaleTransitionPagerTitleView
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ
import com.ximalaya.ting.android.xmtrace.PluginAgent
import com.ximalaya.ting.android.xmtrace.XMTraceApi
import com.zhpan.bannerview.BannerViewPager

import me.jessyan.autosize.utils.AutoSizeUtils

import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

open class ConchHomeFragment : BaseVmUnReadFragment<ConchHomeViewModel>(), View.OnClickListener {

    /**
     * Stays false until the first onMyResume. Until then getPageLogicName returns an empty name
     * and onMyResume skips FireworkAspect.
     */
    private var resumed = false

    private lateinit var stickyNavLayout: LiveStickyNavLayout

    private lateinit var titleLayout: RelativeLayout

    internal lateinit var magicIndicator: MagicIndicator

    private lateinit var createRoomIv: ImageView
    private lateinit var rankIv: ImageView

    internal lateinit var viewPager: ViewPager
    internal lateinit var bannerView: BannerViewPager<ConchRoomListModel.FocusPicture>

    /**
     * A new adapter replaces this one on every bindRoomModel call.
     */
    private var pagerAdapter: RoomCategoryPagerAdapter? = null
    internal val focusPictures: MutableList<ConchRoomListModel.FocusPicture> = mutableListOf()

    override fun getContainerLayoutId(): Int {
        return R.layout.live_layout_ent_tab_title
    }

    /**
     * Each observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed and
     * must be registered again for a new view. Only the create-room observer also receives the
     * view model.
     */
    override fun observeLoadState() {
        viewModel.createRoomLiveData.observe(
            viewLifecycleOwner,
            CreateRoomResultObserver(viewModel, this)
        )

        viewModel.categoryLiveData.observe(
            viewLifecycleOwner,
            HomeRoomStateObserver(this)
        )

        viewModel.bannerLiveData.observe(
            viewLifecycleOwner,
            FocusPictureObserver(this)
        )

        viewModel.weekRankUrl.observe(
            viewLifecycleOwner,
            HomeTextObserver(this)
        )
    }

    /**
     * Returns the class simple name only after the first resume. For example, with resumed false
     * the result is "".
     */
    override fun getPageLogicName(): String {
        return if (resumed) {
            ConchHomeFragment::class.java.simpleName
        } else {
            ""
        }
    }

    /**
     * Uses bannerView and magicIndicator, which are lateinit fields set in initUi, so initUi must
     * run first or these calls throw. The tab setup done here is rebuilt by bindRoomModel once
     * categories arrive.
     */
    override fun initData() {
        initBanner()
        initMagicIndicator()
    }

    /**
     * Assigns every lateinit view field. Any use of those fields before this runs throws, and each
     * id must exist in the inflated layout.
     */
    override fun initUi(savedInstanceState: Bundle?) {
        stickyNavLayout = findViewById(R.id.main_home_sticklayout)
        titleLayout = findViewById(R.id.main_home_title_layout)
        magicIndicator = findViewById(R.id.main_home_tab)
        createRoomIv = findViewById(R.id.main_home_create_room_iv)
        rankIv = findViewById(R.id.main_home_rank_iv)
        viewPager = findViewById(R.id.main_ent_view_pager)
        bannerView = findViewById(R.id.main_home_banner)

        rankIv.setOnClickListener(this)
        createRoomIv.setOnClickListener(this)

        initSearchBox()
    }

    /**
     * Moves the page into its loading state, then requests the categories and the room list (with
     * the arguments true and "0"). Results come back through the observers from observeLoadState.
     */
    override fun loadData() {
        // 初始化数据
        onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING)
        viewModel.loadCategories(mActivity)
        viewModel.loadRoomList(true, "0")

    }

    /**
     * Builds a join point from the static part prepared in the companion and reports it to
     * PluginAgent. It then wraps this fragment, the view and the point in a closure for
     * LambdaViewClickAspectJ. The click body itself lives in handleClick.
     */
    override fun onClick(v: View) {
        val point = Factory.makeJP(onClickStaticPart, this, this, v)
        PluginAgent.aspectOf().onClick(point)
        LambdaViewClickAspectJ.aspectOf().onClick(
            ConchHomeClickClosure(arrayOf<Any?>(this, v, point)).linkClosureAndJoinPoint(69648)
        )
    }

    /**
     * Runs once per fragment creation, before any view exists. It prefetches with -1 and starts
     * the sign dialog flow on mActivity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LiveHostPrefetcher.prefetch(-1L)
        ConchHomeDialogOrderManager.launchSignDialogFlow(mActivity);
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * On the first resume this only sets resumed. Later resumes push the page name to
     * FireworkAspect. Every resume uploads a page-view event, which pairs with the exit event that
     * onPause uploads.
     */
    override fun onMyResume() {
        super.onMyResume()
        if (resumed) {
            val pageLogicName = pageLogicName
            view?.let { FireworkAspect.setPageLogicName(it, pageLogicName) }
        }
        resumed = true

        XMTraceApi.EventBuilder()
            .pageView(36365, "code-entertainmentparty")
            .put("currPage", "code-entertainmentparty")
            .upload()

    }

    /**
     * Uploads the page-exit event on each pause, matching the page-view event sent in onMyResume.
     */
    override fun onPause() {
        super.onPause()

        XMTraceApi.EventBuilder()
            .pageExit2(36366)
            .upload()
    }

    override fun onRefresh() {
        super.onRefresh()
    }


    protected override fun getPageMode(): Int {
        return mPageMode
    }
    @SuppressLint("WrongConstant")
    internal fun createIndicator(context: Context?): IPagerIndicator {
        val indicator = LinePagerIndicator(context)
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(1.6f)
        indicator.lineHeight = UIUtil.dip2px(context, 5.0).toFloat()
        indicator.mode = 2
        indicator.yOffset = UIUtil.dip2px(context, 7.0).toFloat()
        indicator.lineWidth = BaseUtil.dp2px(mContext, 12f).toFloat()
        indicator.roundRadius = BaseUtil.dp2px(mContext, 3f).toFloat()
        indicator.setColors(Color.parseColor("#FF4A84"))

        return indicator
    }

    /**
     * index must lie within categoryNames, or the lookup throws. Unselected tabs shrink to 0.88
     * scale and fade from dark to grey, and each tab's click listener carries its own index.
     */
    internal fun createTitleView(context: Context, index: Int): IPagerTitleView {
        val tab = ScaleTransitionPagerTitleView(context)
        tab.minScale = 0.88f
        tab.text = categoryNames[index]
        tab.normalColor = Color.parseColor("#757575")
        tab.selectedColor = Color.parseColor("#212121")
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        tab.gravity = Gravity.CENTER
        tab.setOnClickListener(TabClickListener(this, index))
        tab.typeface = android.graphics.Typeface.DEFAULT_BOLD
        return tab
    }

    /**
     * Applies every banner setting before create(), so the banner is built with them.
     * setLifecycleRegistry ties the banner to this fragment's lifecycle. The indicator slider runs
     * 4dp to 11dp wide and 3dp high, with a 6dp bottom margin.
     */
    private fun initBanner() {
        bannerView.setAdapter(ConchHomeBannerAdapter())
        bannerView.setLifecycleRegistry(lifecycle)
        bannerView.setRoundCorner(AutoSizeUtils.dp2px(mActivity, 12f))
        bannerView.setPageMargin(0)
        bannerView.setIndicatorStyle(4)
        bannerView.setIndicatorSlideMode(4)
        bannerView.setIndicatorSliderWidth(AutoSizeUtils.dp2px(mActivity, 4f), AutoSizeUtils.dp2px(mActivity, 11f))
        bannerView.setIndicatorHeight(AutoSizeUtils.dp2px(mActivity, 3f))
        bannerView.setIndicatorMargin(
            0,
            0,
            0,
            AutoSizeUtils.dp2px(mActivity, 6f)
        )
        bannerView.setIndicatorSliderColor(
            ContextCompat.getColor(mActivity, R.color.host_color_DADADA),
            ContextCompat.getColor(mActivity, R.color.host_main_color_01)
        )
        bannerView.setOnPageClickListener(BannerPageClickListener(this))
        bannerView.create()
    }

    /**
     * Makes a fresh CommonNavigator each time it is called, from initData and from bindRoomModel.
     * Binding it to viewPager keeps the tabs and the pages in step when either one moves.
     */
    private fun initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.TRANSPARENT)
        val navigator = CommonNavigator(mActivity)
        navigator.setAdapter(HomeIndicatorAdapter(this@ConchHomeFragment))
        magicIndicator.setNavigator(navigator)
        ViewPagerHelper.bind(magicIndicator, viewPager)
    }

    /**
     * The text field is made non-focusable with no cursor, so a tap acts as a click on the field
     * or its parent instead of opening text entry. The hint is drawn at 13dp through the span, and
     * the clear button stays hidden.
     */
    private fun initSearchBox() {
        val etSearch = findViewById<AppCompatEditText>(R.id.live_fra_et_search)
        etSearch.clearFocus()
        etSearch.isCursorVisible = false
        etSearch.isFocusable = false
        val ss = SpannableString("输入昵称/ID")
        val ass = AbsoluteSizeSpan(13, true)
        ss.setSpan(ass, 0, ss.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        etSearch.hint = SpannedString(ss)
        (etSearch.parent as ViewGroup).setOnClickListener(SearchViewClick1Listener(this))
        etSearch.setOnClickListener(SearchViewClick2Listener(this))
        val clearText = findViewById<ImageView>(R.id.live_fra_iv_clear_text)
        clearText.visibility = View.GONE
    }

    /**
     * The home's view model, for the pages and listeners of the package.
     */
    internal val conchViewModel: ConchHomeViewModel
        get() = viewModel

    /**
     * Opens the given url in a NativeHybridFragment, passing true as the second argument.
     */
    internal fun openHybridPage(url: String) {
        startFragment(NativeHybridFragment.newInstanceByUrl(url, true))
    }

    /**
     * The companion's init builds onClickStaticPart when the class loads, before any onClick can
     * use it.
     */
    companion object {

        private var onClickStaticPart: JoinPoint.StaticPart? = null

        init {
            initStaticParts()
        }

        /**
         * Describes the public onClick(View) method for the join point built in onClick.
         */
        private fun initStaticParts() {
            val factory = Factory("ConchHomeFragment.kt", ConchHomeFragment::class.java)
            onClickStaticPart = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig(
                    "1", "onClick",
                    "com.ximalaya.ting.android.live.conch.fragment.home.fragment.ConchHomeFragment",
                    "android.view.View", "v", "", "void"
                ), 0
            )
        }

        /**
         * Attaches an empty arguments Bundle, so the base class sees non-null arguments.
         */
        @JvmStatic
        fun newInstance(): ConchHomeFragment {
            val fragment = ConchHomeFragment()
            fragment.arguments = Bundle()
            return fragment
        }

        // Click body that runs inside the woven click advice
        @JvmStatic
        internal fun handleClick(fragment: ConchHomeFragment, v: View, point: JoinPoint) {
            // OneClickHelper drops repeated clicks, and without a network the method shows a toast
            // and stops. Otherwise it dispatches by view identity, and views other than the two
            // buttons do nothing. requireActivity throws if the fragment is detached.
            if (!OneClickHelper.getInstance().onClick(v)) {
                return
            }
            if (!NetworkUtils.isNetworkAvaliable(fragment.mActivity)) {
                CustomToast.showToast("请先检查网络")
                return
            }

            if (v == fragment.createRoomIv) {
                // 创建房间
                fragment.viewModel.createRoom()
            } else if (v == fragment.rankIv) {
                // 周榜
                fragment.viewModel.loadWeekRankUrl(fragment.requireActivity())
            }
        }
    }

    /**
     * Sets offscreenPageLimit to the category count so every page stays alive; for example, 4
     * categories give a limit of 4. An empty list keeps the old limit. The method then rebuilds
     * the names, the adapter and the tabs, so the tabs show the new names.
     */
    internal fun bindRoomModel(model: ConchRoomModel) {
        if (!ToolUtil.isEmptyCollects(model.categories)) {
            viewPager.offscreenPageLimit = model.categories.size
        }
        categoryNames = mutableListOf()
        for (category in model.categories) {
            if (category == null) {
                continue
            }
            categoryNames.add(category.name)
        }
        pagerAdapter = RoomCategoryPagerAdapter(childFragmentManager)
        pagerAdapter?.setData(model.categories)
        viewPager.adapter = pagerAdapter
        initMagicIndicator()
    }

    /**
     * Replaced by a new list on each bindRoomModel call, skipping null categories. createTitleView
     * reads it by index.
     */
    internal var categoryNames: MutableList<String> = mutableListOf()

}
