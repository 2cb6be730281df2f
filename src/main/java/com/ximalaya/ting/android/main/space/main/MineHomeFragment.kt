/*
 * Shows the signed-in user's own home page: a header with avatar, identity, follow counts and
 * diamond balance sits above a list of menu entries, and each entry or header view opens another
 * screen. The menu list holds the remotely configured entries, when there are any, followed by
 * fixed built-in ones, and the adapter shows it. The header is filled by bindUserInfo whenever
 * HomeData notifies the observer registered in initView. loadData asks the view model to request
 * home data again, on first load and on every resume after the first. Header clicks go through
 * onClick and menu row clicks through handleMenuItemClick, and both read
 * viewModel.personCenterData.
 */
package com.ximalaya.ting.android.main.space.main

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.ximalaya.ting.android.configure.ConfigureCenter
import com.ximalaya.ting.android.framework.util.CustomToast
import com.ximalaya.ting.android.framework.util.StringUtil
import com.ximalaya.ting.android.host.activity.MainActivity
import com.ximalaya.ting.android.host.common.pay.ui.RechargeDiamondSubFragment
import com.ximalaya.ting.android.host.common.personalinfo.HomeData
import com.ximalaya.ting.android.host.common.personalinfo.PersonCenterData
import com.ximalaya.ting.android.host.common.viewutil.AvatarWidgetView
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.HeaderRecycleView
import com.ximalaya.ting.android.host.fragment.BaseVmFragment
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator
import com.ximalaya.ting.android.host.util.DrawableUtil
import com.ximalaya.ting.android.host.util.c.FontUtil
import com.ximalaya.ting.android.host.util.constant.UrlConstants
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry
import com.ximalaya.ting.android.main.coin.fragment.tasklist.CoinTaskListFragment
import com.ximalaya.ting.android.main.mine_space.R
import com.ximalaya.ting.android.main.space.main.viewmodel.HomeViewModel
import com.ximalaya.ting.android.main.space.mine.AppMenuAdapter
import com.ximalaya.ting.android.main.space.mine.AppMenuItem
import com.ximalaya.ting.android.main.space.setting.FollowersOrFansFragment
import com.ximalaya.ting.android.schema.SchemeHandler
import com.ximalaya.ting.android.xmtrace.XMTraceApi

/**
 * The fragment itself is the click listener for every header view, so onClick tells the sources
 * apart by comparing the clicked view against the stored fields.
 */
class MineHomeFragment : BaseVmFragment<HomeViewModel>(), View.OnClickListener {
    private lateinit var mHeaderRecycleView: HeaderRecycleView
    private var mAdapter: AppMenuAdapter? = null
    private lateinit var mHeaderView: ViewGroup
    private lateinit var mAvatarView: AvatarWidgetView
    private lateinit var mEditAvatarWidget: TextView
    private lateinit var mNickNameView: TextView
    private lateinit var mSexView: ImageView
    private lateinit var mSexAndAgeLayout: LinearLayout
    private lateinit var mAgeView: TextView
    private lateinit var mWealthView: ImageView
    private lateinit var mConchShowIdView: TextView
    private lateinit var mDescView: TextView
    private lateinit var mArrowView: ImageView
    private lateinit var mFriendsCountView: TextView
    private lateinit var mFansCountView: TextView
    private lateinit var mDiamondCountView: TextView
    private lateinit var mRechargeView: TextView
    /**
     * Stays false until the first onMyResume, so only later resumes trigger a reload.
     */
    private var mHasResumed: Boolean = false
    /**
     * Backing list handed to AppMenuAdapter in initUi; entries are only ever appended, and each
     * append batch is followed by notifyDataSetChanged.
     */
    private val mMenuItems: ArrayList<AppMenuItem> = ArrayList()

    override fun getContainerLayoutId(): Int = R.layout.main_fra_mine_home_space

    /**
     * Returns an empty string when the "live" group has no "conch_home_mine_menu" JSON or that
     * JSON lacks "mine_menu", which tells initData to use only the built-in items.
     */
    private fun getMineMenuConfig(): String {
        val json = ConfigureCenter.getInstance().getJson("live", "conch_home_mine_menu")
        if (json == null || !json.has("mine_menu")) return ""
        return json.optString("mine_menu")
    }

    /**
     * With a configured menu, the parsed entries are added first and the built-in items are
     * appended after them, so configured rows appear above the fixed ones. For example, two
     * configured entries give seven rows.
     */
    override fun initData() {
        val json: String = getMineMenuConfig()
        if (json.isEmpty()) {
            initMenuItems()
        } else {
            // A parse result of null adds nothing, and the built-in items are still added below.
            val list = GsonUtils.fromJson<List<AppMenuItem>>(json, object : TypeToken<List<AppMenuItem>>() {}.type)
            list?.let {
                mMenuItems.addAll(it)
            }
            initMenuItems()
        }
    }

    /**
     * Appends five fixed entries. mAdapter must already be set by initUi, or the force unwrap
     * below throws.
     */
    private fun initMenuItems() {
        mMenuItems.add(AppMenuItem().setType(0).setTitle("")
                .setIconRes(R.drawable.main_ic_item_coin))
        mMenuItems.add(AppMenuItem().setType(1).setTitle("")
                .setIconRes(R.drawable.main_ic_item_diamond))
        mMenuItems.add(AppMenuItem().setType(0).setTitle("")
                .setIconRes(R.drawable.main_ic_item_dress_center))
        mMenuItems.add(AppMenuItem().setType(1).setTitle("")
                .setIconRes(R.drawable.main_ic_item_income_center))
        mMenuItems.add(AppMenuItem().setType(1).setTitle("")
                .setIconRes(R.drawable.main_ic_item_setting))
        mAdapter!!.notifyDataSetChanged()
    }

    /**
     * Creates the adapter over mMenuItems and attaches the header view. All header fields are
     * lateinit and become usable only once this has run.
     */
    override fun initUi(savedInstanceState: Bundle?) {
        mHeaderRecycleView = findViewById(R.id.main_home_space_sv)
        val layoutManager = LinearLayoutManager(mActivity)
        mHeaderRecycleView.layoutManager = layoutManager
        mAdapter = AppMenuAdapter(mActivity, mMenuItems)
        mHeaderRecycleView.adapter = mAdapter
        // Row clicks are forwarded with the row view, holder, item and position to
        // handleMenuItemClick.
        mAdapter!!.setRecyclerItemClickListener { view, holder, item, position ->
            handleMenuItemClick(view, holder, item, position)
        }
        initHeaderView()
    }

    override fun initView() {
        // bindUserInfo runs on each value HomeData delivers, so the header always shows the latest
        // delivered data.
        HomeData.getInstance().observe { bindUserInfo(it) }
    }

    override fun loadData() {
        viewModel.requestHome()
    }

    private fun initHeaderView() {
        // Inflated with no parent and then added as a list header, so the profile block scrolls
        // together with the menu rows.
        mHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.main_fra_mine_home_space_header,null) as ViewGroup
        mHeaderRecycleView.addHeaderView2(mHeaderView)
        mAvatarView = mHeaderView.findViewById(R.id.main_mine_fl_avatar)
        mEditAvatarWidget = mHeaderView.findViewById(R.id.main_mine_edit_avatar_widget)
        mNickNameView = mHeaderView.findViewById(R.id.main_mine_nick)
        mSexView = mHeaderView.findViewById(R.id.main_mine_sex)
        mAgeView = mHeaderView.findViewById(R.id.main_mine_age)
        mWealthView = mHeaderView.findViewById(R.id.main_mine_wealth)
        mConchShowIdView = mHeaderView.findViewById(R.id.main_mine_conch_show_id)
        mDescView = mHeaderView.findViewById(R.id.main_mine_description)
        mArrowView = mHeaderView.findViewById(R.id.main_mine_arrow)
        mFriendsCountView = mHeaderView.findViewById(R.id.main_mine_follow_num)
        mFansCountView = mHeaderView.findViewById(R.id.main_mine_fans_num)
        mDiamondCountView = mHeaderView.findViewById(R.id.main_mine_diamond_count)
        mRechargeView = mHeaderView.findViewById(R.id.main_mine_recharge)
        mSexAndAgeLayout = mHeaderView.findViewById(R.id.main_mine_sex_layout)
        mAvatarView.setOnClickListener(this)
        mConchShowIdView.setOnClickListener(this)
        // The listener goes on the parent container of the count text, so the whole block is
        // clickable. onClick therefore compares against the parent, not the TextView.
        mFriendsCountView.parent?.let {
            (it as? ViewGroup)?.setOnClickListener(this)
        }
        mFansCountView.parent?.let {
            (it as? ViewGroup)?.setOnClickListener(this)
        }
        mEditAvatarWidget.setOnClickListener(this)
        mRechargeView.setOnClickListener(this)
        mArrowView.setOnClickListener(this)
    }

    /**
     * Every branch needs personCenterData except edit widget, recharge and arrow; if the view
     * model has no data yet, those data branches do nothing.
     */
    override fun onClick(v: View?) {
        // Matches the inner avatar and in-room views of the widget, not the widget itself.
        if (v === mAvatarView.mAvatarView || v === mAvatarView.mInRoomView) {
            viewModel.personCenterData?.apply {
                // Any exception from the live router in this branch is caught and ignored, so the
                // click simply has no effect.
                try {
                    val checkMyRoomIsALive = Router.getLiveActionRouter().functionAction.checkMyRoomIsALive()
                    // If the own room is live, the room link is opened when present, and nothing
                    // happens when it is empty. If the room is not live, the mine space page opens
                    // instead.
                    if (checkMyRoomIsALive) {
                        if (TextUtils.isEmpty(this.onlineRoomLinkUrl)) {
                            return
                        } else {
                            try {
                                Router.getMainActionRouter().functionAction.handleITing(mActivity,  Uri.parse(onlineRoomLinkUrl))
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    } else {
                        startFragment(MainPageRegistry.getInstance().mainPage.newMineSpaceFragment())
                        return
                    }
                } catch (e: Exception) {
                }
            }
        } else if (v === mConchShowIdView) {
            // Copies the numeric show ID as text to the clipboard, then shows a toast.
            viewModel.personCenterData?.also {
                ClipboardUtils.copyText(it.conchShowId.toString())
                CustomToast.showToast("")
            }
        } else if (v === mEditAvatarWidget) {
            try {
                val router = Router.getLiveActionRouter()
                startFragment(router.fragmentAction.newDecorateCenterFragment(6))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (v == mFriendsCountView.parent) {
            // Friends and fans open the same page for the user's uid; the boolean selects friends
            // when true and fans when false.
            viewModel.personCenterData?.also {
                startFragment(FollowersOrFansFragment.newInstance(FollowersOrFansFragment.PageType.MINE.ordinal, true, it.uid))
            }
        } else if (v == mFansCountView.parent) {
            viewModel.personCenterData?.also {
                startFragment(FollowersOrFansFragment.newInstance(FollowersOrFansFragment.PageType.MINE.ordinal, false, it.uid))
            }
        } else if (v == mRechargeView) {
            startFragment(RechargeDiamondSubFragment.newInstance(0.0))
        } else if (v == mArrowView) {
            try {
                startFragment(MainPageRegistry.getInstance().mainPage.newMineSpaceFragment())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * On the first resume it only sets the flag, and each later resume calls loadData again so the
     * header reflects changes made on other screens.
     */
    override fun onMyResume() {
        super.onMyResume()
        if (mHasResumed) {
            loadData()
        }
        mHasResumed = true
    }

    /**
     * Every click first uploads a trace event carrying the row title, then dispatches on the
     * title.
     */
    private fun handleMenuItemClick(view: View, holder: AppMenuAdapter.AppMenuViewHolder, item: AppMenuItem, position: Int) {
        XMTraceApi.EventBuilder().click(40642).put("text", item.title).put("currPage", "code-mypage")
            .upload()
        // The title checks run in order and only the first match runs. A schema is used only when
        // no title branch matched.
        if (item.title == "") {
            startFragment(CoinTaskListFragment())
        }else if (item.title == ""){
            viewModel.personCenterData?.let {
                // Needs personCenterData for wealthGradeUrl, so nothing opens before the data
                // arrives.
                NativeHybridFragment.startUrl(mActivity as MainActivity, it.wealthGradeUrl, false)
            }
        } else if (item.title == "") {
            try {
                val router = Router.getLiveActionRouter()
                startFragment(router.fragmentAction.newDecorateCenterFragment(-1))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (item.title == "") {
            val businessUrl = UrlConstants.getInstanse().businessUrl
            NativeHybridFragment.startUrl(mActivity as MainActivity, businessUrl, false)
        } else if (item.title == "") {
            FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().mainPage.newSettingFragment())
        } else if (!TextUtils.isEmpty(item.schema)) {
            SchemeHandler.getInstance().handSchema(item.schema)
        }
    }

    /**
     * A null value is ignored and the header keeps what it showed before.
     */
    private fun bindUserInfo(data: PersonCenterData?) {
        data?.let {
            // Only the avatar image and widget depend on this try. If the router throws, the rest
            // of the header below is still bound.
            try {
                DisplayUtil.obtainBuilder().setTarget(mAvatarView.mAvatarView)
                        .setUrl(it.avatar)
                        .setPlaceholder(R.drawable.host_default_avatar).display()
                val checkMyRoomIsALive = Router.getLiveActionRouter().functionAction.checkMyRoomIsALive()
                // When the own room is live, the in-room view gets this fragment as its listener,
                // which sends those taps to the avatar branch of onClick. Otherwise that view is
                // hidden.
                if (checkMyRoomIsALive) {
                    mAvatarView.setInRoomClickListener(this)
                } else {
                    mAvatarView.hideInRoomView()
                }
                val hangerAvatarPath = Router.getLiveActionRouter().functionAction.getHangerAvatarPath(it.hangerType)
                mAvatarView.loadWidgetImage(hangerAvatarPath)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            mNickNameView.text = it.nickname
            // Gender 1 and 2 pick an icon plus a matching background. Any other value hides the
            // icon and uses a neutral background.
            when ( it.gender ) {
                1->{
                    mSexView.setImageResource(R.drawable.host_icon_gender_male_small_white)
                    mSexAndAgeLayout.setBackgroundResource(R.drawable.main_shape_bg_gender_boy)
                }
                2->{
                    mSexView.setImageResource(R.drawable.host_icon_gender_female_small_white)
                    mSexAndAgeLayout.setBackgroundResource(R.drawable.main_shape_bg_gender_girl)
                }
               else ->{
                   mSexView.visibility = View.GONE
                   mSexAndAgeLayout.setBackgroundResource(R.drawable.main_shape_bg_constellation)
               }
            }
            mAgeView.text = it.age.toString()
            // The wealth icon is loaded only when a grade exists; if not, the view keeps its
            // previous image.
            if (it.wealthGrade != null) {
                DisplayUtil.obtainBuilder().setTarget(mWealthView)
                        .setUrl(it.wealthGrade.iconCoverPath).display()
            }
            mConchShowIdView.text = "${it.conchShowId}"
            // An empty parsed description falls back to a fixed prompt text.
            if (!TextUtils.isEmpty(it.getParseDescription())) {
                mDescView.text = it.getParseDescription()
            } else {
                mDescView.text = "您还没添加个人简介哦~"
            }
            mFriendsCountView.text = it.friendCount.toString()
            mFansCountView.text = it.followerCount.toString()
            // The balance goes through StringUtil.getFriendlyNumStr, so it is shown formatted
            // instead of as the raw number.
            mDiamondCountView.text = StringUtil.getFriendlyNumStr(it.beanBalance)
            DrawableUtil.setPurpleBackground(mRechargeView)
            FontUtil.setTypeface(mFansCountView, "")
            FontUtil.setTypeface(mFriendsCountView, "")
            FontUtil.setTypeface(mDiamondCountView, "")
        }

    }

}
