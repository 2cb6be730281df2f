/*
 * Hosts a two-tab pager of followed users and fans, either for the current user or for another
 * user given by uid. newInstance packs the page type, uid and starting tab into arguments. initUi
 * reads them back, finds the views and passes a ReadyHandler to doAfterAnimation. setupTabs builds
 * the fragment holders and the adapter, then setupIndicator binds a CommonNavigator indicator to
 * the pager.
 */
package com.ximalaya.ting.android.main.space.setting

import android.os.Bundle
import android.view.Gravity
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter
import com.ximalaya.ting.android.framework.util.BaseUtil
import com.ximalaya.ting.android.host.fragment.BaseFragment2
import com.ximalaya.ting.android.magicindicator.MagicIndicator
import com.ximalaya.ting.android.magicindicator.ViewPagerHelper
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.CommonNavigator
import com.ximalaya.ting.android.main.mine_space.R
import com.ximalaya.ting.android.main.space.setting.fans.FansFragment

/**
 * 我的页面跳转到粉丝或者关注页面,这个Fragment就是fragment的一个容器
 * @see [getContainerLayoutId]
 *
 */
class FollowersOrFansFragment : BaseFragment2() {
    /**
     * Page type is compared by ordinal, so MINE is 0 and OTHER is 1; the constructor code is not
     * kept as a property.
     */
    enum class PageType(code: Int) {
        MINE(1), OTHER(2)
    }

    private lateinit var mMagicIndicator: MagicIndicator
    internal lateinit var mViewPager: ViewPager
    private lateinit var mTabAdapter: TabCommonAdapter
    /**
     * setupTabs replaces this list on every call. It holds one holder per tab, in pager order.
     */
    internal var fragmentHolders: MutableList<TabCommonAdapter.FragmentHolder> = arrayListOf()
    /**
     * Stays MINE when there are no arguments. A missing key in present arguments reads as 0, which
     * is also MINE.
     */
    private var pageType: Int = PageType.MINE.ordinal
    /**
     * Stays -1 until read from arguments; it is used only to build the bundles for the other-user
     * tabs.
     */
    private var userUid: Long = -1
    /**
     * When false, setupTabs opens the pager on the second tab, the fans tab.
     */
    private var showFriend = true

    override fun getContainerLayoutId(): Int {
        return R.layout.main_fra_followers_or_fans
    }

    override fun initUi(savedInstanceState: Bundle?) {
        arguments?.let {
            pageType = it.getInt(KEY_PAGE_TYPE)
            userUid = it.getLong(KEY_USER_UID)
            showFriend = it.getBoolean(KEY_SHOW_FRIEND, true)
        }

        mMagicIndicator = findViewById(R.id.main_fra_follow_or_fan_tab) as MagicIndicator
        mViewPager = findViewById(R.id.main_fra_follow_or_fan_vp) as ViewPager

        val backView = findViewById(R.id.main_fra_follow_or_fan_back) as ImageView
        backView.setOnClickListener(ActionClickListener2(this))

        doAfterAnimation(ReadyHandler(this))
    }

    internal fun setupTabs() {
        fragmentHolders = mutableListOf()
        // Any value other than MINE's ordinal, unexpected ones included, takes the other-user
        // branch. That branch gives each tab its own Bundle carrying targetUid.
        if (pageType == PageType.MINE.ordinal)
        {
            fragmentHolders.add(TabCommonAdapter.FragmentHolder(FriendFragment::class.java, "关注",null))
            fragmentHolders.add(TabCommonAdapter.FragmentHolder(FansFragment::class.java, "粉丝", null))
        } else {
            val bundle = Bundle()
            bundle.putLong("targetUid", userUid)
            fragmentHolders.add(TabCommonAdapter.FragmentHolder(FriendFragment.OtherUserFriendFragment::class.java, "关注", (bundle)))
            val bundle1 = Bundle()
            bundle1.putLong("targetUid", userUid)
            fragmentHolders.add(TabCommonAdapter.FragmentHolder(FansFragment.OtherUserFansFragment::class.java, "粉丝",(bundle1)))
        }
        mTabAdapter = TabCommonAdapter(childFragmentManager, fragmentHolders)
        mViewPager.adapter = mTabAdapter
        // A limit of 2 covers both tabs, so both fragments stay alive and switching tabs does not
        // recreate them.
        mViewPager.offscreenPageLimit = 2
        setupIndicator()
        if (!showFriend) {
            // Index 1 is the fans tab in both branches above.
            mViewPager.currentItem = 1
        }
    }

    private fun setupIndicator() {
        val indicatorAdapter = TabIndicatorAdapter(this)
        val navigator = CommonNavigator(mActivity)
        navigator.leftPadding = BaseUtil.dp2px(context, 0F)
        navigator.rightPadding = BaseUtil.dp2px(context, 0F)
        // Adjust mode spreads the tabs across the indicator's width.
        navigator.isAdjustMode = true
        navigator.itemGravity = Gravity.CENTER_VERTICAL
        navigator.indicatorGravity = Gravity.BOTTOM
        navigator.itemRightMargin = BaseUtil.dp2px(context, 25F)
        navigator.adapter = indicatorAdapter
        mMagicIndicator.setNavigator(navigator)
        ViewPagerHelper.bind(mMagicIndicator, mViewPager)
    }

    override fun loadData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        const val KEY_PAGE_TYPE = "key_page_type"
        const val KEY_USER_UID = "key_user_uid"
        const val KEY_SHOW_FRIEND = "key_show_friend"

        /**
         * initUi reads these arguments back; pageType is expected as a PageType ordinal.
         */
        @JvmStatic
        fun newInstance(pageType: Int, showFriend: Boolean, userUid: Long): FollowersOrFansFragment {
            val pageArg = Bundle()
            pageArg.putInt(KEY_PAGE_TYPE, pageType)
            pageArg.putLong(KEY_USER_UID, userUid)
            pageArg.putBoolean(KEY_SHOW_FRIEND, showFriend)
            val pageFra = FollowersOrFansFragment()
            pageFra.arguments = pageArg
            return pageFra
        }
    }
}
