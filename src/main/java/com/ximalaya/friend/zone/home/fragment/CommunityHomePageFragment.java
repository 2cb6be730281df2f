/*
 * Shows one community circle's home page: a header with the circle's background, avatar, name,
 * member and post counts and a join/sign button, a list of pinned posts, a tab row over a
 * ViewPager of CommunityTabFragment pages, and a floating title bar that fades in as the header
 * scrolls away. onCreate reads circleId from the arguments and registers for login and
 * post-created events; initUi finds the views; loadData shows the loading state and asks for the
 * circle's top info through a TopModelCallback. bindTopInfo, bindTopFeeds and showContent fill the
 * page from the ZoneTopModel held in model, which later handlers also read and update. Every click
 * goes through the static handleClick, and onScrolled cross-fades the header parts according to
 * the scroll offset.
 */
package com.ximalaya.friend.zone.home.fragment;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.ximalaya.friend.zone.home.http.ZoneHomeCommonRequest;
import com.ximalaya.friend.zone.home.model.ZoneTopModel;
import com.ximalaya.friend.zone.home.view.CommunityZoomLayout;
import com.ximalaya.friend.zone.home.view.MagicIndicatorInSlideView;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.adapter.TabCommonAdapter;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomDialogBuilder;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.listener.IFragmentFinish;
import com.ximalaya.ting.android.host.listener.ILoginStatusChangeListener;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.NetworkCheckUtil;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.magicindicator.ViewPagerHelper;
import com.ximalaya.ting.android.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.ximalaya.ting.android.main.common.manager.DynamicCreateManager;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.utils.CountFormatUtil;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import zone.ui.action.ZoneActionUtil;

public class CommunityHomePageFragment extends BaseFragment2 implements View.OnClickListener, DynamicCreateManager.IDynamicCreateListener, CommunityTabFragment.LoadMoreListener, IFragmentFinish, ILoginStatusChangeListener {
    /**
     * Starting value of totalAnimDuration; the sign animation's frame durations are added to it
     * before the total goes to headerHelper.startAnimation.
     */
    public static final long DEFAULT_ANIM_DURATION = 3000L; // Default sign animation duration
    /**
     * bindTopInfo shows the voice friend entry only when circleId equals this value.
     */
    public static final long VOICE_FRIEND_CIRCLE_ID = 4L;
    private static final String LOG_TAG = "CommunityHomePageFragment";
    TextView joinView;
    ImageView layerView;//top mask layer
    LinearLayout topPostLayout;//pinned posts layout
    RelativeLayout headerInfoLayout;//Header group layout
    ImageView bgView;//background view
    ImageView voiceFriendView; //voice friend entry
    private TextView communityNameView;//Community Name
    private TextView memberCountView;//number of members
    private TextView postCountView;//number of posts
    private MagicIndicatorInSlideView tabIndicator;
    private ImageView createPostView;
    ImageView signAnimView;
    private CommunityZoomLayout zoomLayout;
    ViewPager viewPager;
    // floating title bar
    private View titleTopLayout;//top information bar
    private View titleBackView;//return button
    private RoundImageView titleAvatarView;//avatar information bar
    private TextView titleNameView;//Information Bar Name
    private TextView titleJoinView;
    private View titleMoreView;//Information bar overflow
    private View topInfoView;
    //join the circle entrance
    RelativeLayout communityInfoLayout;//community information layer
    private ImageView avatarView;//circle avatar
    View joinLayout;//Join condition layer
    //data-related
    long circleId;//Circle ID
    private TextView noViewText;//Only when the page has no information will it show
    /**
     * Read and changed by bindTopInfo, showContent, success, onJoinedCircle, joinOrSign and
     * handleClick; it stays null until assigned, so success, onJoinedCircle and handleClick check
     * for null, while joinOrSign relies on handleClick having returned early when it is null.
     */
    ZoneTopModel model;//Interface return data model
    //fragment corresponding to tab
    ArrayList<TabCommonAdapter.FragmentHolder> tabHolders;
    //current Tab
    int currentTabIndex;
    /**
     * Created in onCreate with a weak reference to this fragment and released in onDestroyView;
     * the join dialog, post hint, back-press handling, join tips and sign animation are delegated
     * to it.
     */
    ZoneActionUtil headerHelper;
    //tabAdapter
    private TabCommonAdapter tabAdapter;

    // data-animation-related
    private long totalAnimDuration = DEFAULT_ANIM_DURATION;
    //community joining tips
    private PopupWindow joinTipsWindow;
    /**
     * -1 means no tab has tabType 2; initTabs stores the index of the last such tab, and success()
     * switches to that page after a post.
     */
    private int pendingTabIndex = -1;
    /**
     * onLoadMore posts this task 5000 ms after showing the join tips popup, and dismissJoinTips
     * cancels it.
     */
    Runnable hideJoinTipsTask = new ShowHeaderRunnable(this);

    public CommunityHomePageFragment() {
        super(true, null);
    }

    /**
     * Must run after viewPager has its adapter, which is why initTabs calls it right after
     * setAdapter. ViewPagerHelper.bind keeps the indicator's selection in step with the pager's
     * page, and TabPageChangeListener receives the pager's page-change events.
     */
    private void initMagicIndicator() {
        tabIndicator.setSlideView(getSlideView());
        tabIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator navigator = new CommonNavigator(mActivity);
        navigator.setLeftPadding(BaseUtil.dp2px(getContext(), 0f));
        navigator.setRightPadding(BaseUtil.dp2px(getContext(), 0f));
        navigator.setAdjustMode(false);
        navigator.setItemGravity(Gravity.CENTER);
        navigator.setIndicatorGravity(Gravity.BOTTOM);
        // The navigator's tab views come from a TabNavigatorAdapter that holds this fragment.
        TabNavigatorAdapter adapter = new TabNavigatorAdapter(this);
        navigator.setAdapter(adapter);
        tabIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(tabIndicator, viewPager);
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.zone_fra_community_home_page;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        //circle information
        topPostLayout = (LinearLayout) findViewById(R.id.zone_ll_top_post);
        headerInfoLayout = (RelativeLayout) findViewById(R.id.zone_rl_header_info);
        communityNameView = (TextView) findViewById(R.id.zone_tv_community_name);
        communityNameView.setOnClickListener(this);
        memberCountView = (TextView) findViewById(R.id.zone_tv_member_count);
        joinView = (TextView) findViewById(R.id.zone_tv_join);
        joinView.setOnClickListener(this);
        avatarView = (ImageView) findViewById(R.id.zone_iv_community_avatar);
        avatarView.setOnClickListener(this);
        createPostView = (ImageView) findViewById(R.id.zone_iv_create_post);
        createPostView.setOnClickListener(this);
        postCountView = (TextView) findViewById(R.id.zone_tv_post_count);

        tabIndicator = (MagicIndicatorInSlideView) findViewById(R.id.zone_tab_indicator);
        viewPager = (ViewPager) findViewById(R.id.zone_vp_content);
        layerView = (ImageView) findViewById(R.id.zone_iv_layer);
        bgView = (ImageView) findViewById(R.id.zone_iv_bg_view);

        voiceFriendView = (ImageView) findViewById(R.id.zone_iv_voice_friend);
        voiceFriendView.setOnClickListener(this);
        communityInfoLayout = (RelativeLayout) findViewById(R.id.zone_rl_community_info);
        zoomLayout = (CommunityZoomLayout) findViewById(R.id.zone_zoom_layout);
        joinLayout = findViewById(R.id.zone_rl_join);
        noViewText = (TextView) findViewById(R.id.zone_tv_no_view);
        signAnimView = (ImageView) findViewById(R.id.zone_anim_sign);
        // Scroll events from the zoom layout go to a ScrollPositionListener holding this fragment.
        zoomLayout.setOnScrollListener(new ScrollPositionListener(this));
        // View.post defers HeaderHeightRunnable to a later turn of the main thread's queue, after
        // bgView is attached, rather than running it during initUi.
        bgView.post(new HeaderHeightRunnable(this));

        initTitleBar();
    }

    @Override
    protected void loadData() {
        // Shows the loading state first; the response arrives later through the TopModelCallback
        // that requestTopInfo creates.
        onPageLoadingCompleted(LoadCompleteType.LOADING);
        requestTopInfo();
    }

    @Override
    protected boolean darkStatusBar() {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // Whenever headerHelper exists, its dismissHintIfShowing result is returned and
        // super.onBackPressed is never consulted; onCreate always creates it, so the super path is
        // taken only if it is null.
        if (headerHelper != null) {
            return headerHelper.dismissHintIfShowing();
        }
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        //shared by the header and the floating title bar
        handleClick(this, v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the same "key_circle_id" argument that newInstance writes.
        circleId = SafeArgs.getLongArg(this, "key_circle_id");
        // Both registrations made here are removed again in onDestroyView.
        DynamicCreateManager.getInstance().addListener(this);
        //listen for login changes
        UserInfoMannage.getInstance().addLoginStatusChangeListener(this);
        headerHelper = new ZoneActionUtil(new WeakReference<>(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //cancel listening for login changes
        UserInfoMannage.getInstance().removeLoginStatusChangeListener(this);
        DynamicCreateManager.getInstance().removeListener(this);
        dismissJoinTips();
        headerHelper.release();
    }

    @Override
    public void onFinishCallback(Class<?> clazz, int resultCode, Object... objs) {
        // Only a CommunityInfoFragment result whose first extra is Boolean true counts as a join;
        // false, an empty array or any other type is ignored.
        if (clazz != null && clazz == CommunityInfoFragment.class && objs != null
                && objs.length > 0 && objs[0] instanceof Boolean) {
            boolean isJoined = (boolean) objs[0];
            if (isJoined) {
                onJoinedCircle();
            }
        }
    }

    @Override
    public void onLogin(LoginInfoModelNew loginInfoModel) {
        // Re-queries the top info after a login so the join and sign state shown belongs to the
        // new account.
        requestTopInfo();
    }

    @Override
    public void onLogout(LoginInfoModelNew loginInfoModel) {

    }

    @Override
    public void onPageLoadingCompleted(LoadCompleteType type) {
        super.onPageLoadingCompleted(type);
        //processing of the status when there is no content, must be placed after loading.
        if (type == LoadCompleteType.NOCONTENT) {
            View noContentView = getCreateNoContentView();
            if (noContentView != null) {
                FrameLayout.LayoutParams rl = (FrameLayout.LayoutParams) noContentView.getLayoutParams();
                if (rl == null) {
                    rl = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                }
                rl.gravity = Gravity.CENTER;
                noContentView.setLayoutParams(rl);
            }
        }
    }

    @Override
    public void onUserChange(LoginInfoModelNew oldLoginInfoModel, LoginInfoModelNew newLoginInfoModel) {

    }

    /**
     * The callback after the Moment is posted successfully
     */
    @Override
    public void success() {
        // After a post succeeds: if a tabType 2 tab exists, the pager switches to it and that
        // tab's fragment is refreshed, which relies on its holder's fragment already existing;
        // otherwise a toast is shown. The post count is then pre-incremented in the model, so 41
        // posts show as 42, while a missing model or statCount shows 1.
        if (pendingTabIndex != -1) {
            viewPager.setCurrentItem(pendingTabIndex);
            CommunityTabFragment dynamicTabFragment = (CommunityTabFragment) tabHolders.get(pendingTabIndex).realFragment.get();
            dynamicTabFragment.refreshData();
        } else {
            CustomToast.showToast("发布成功,可在个人主页查看");
        }
        //add dynamicCount
        postCountView.setText("帖子：" + CountFormatUtil.formatCountEnglish(model != null && model.statCount != null ? ++model.statCount.circleFeedCount : 1));
    }

    /**
     * Fades headerInfoLayout from alpha 0 to 1 over 200 ms; a FadeInListener holding this fragment
     * receives the animator's events.
     */
    final void fadeInHeader() {
        ObjectAnimator oa = AnimationUtil.animateAlpha(headerInfoLayout, 0f, 1.0f);
        oa.setDuration(200);
        oa.addListener(new FadeInListener(this));
        oa.start();
    }

    /**
     * The popup is dismissed and cleared only while it is showing, but the delayed hide task is
     * cancelled on every call so it cannot fire later; onScrolled and onDestroyView both call
     * this.
     */
    final void dismissJoinTips() {
        //dismiss tips
        if (joinTipsWindow != null && joinTipsWindow.isShowing()) {
            joinTipsWindow.dismiss();
            joinTipsWindow = null;
        }
        ThreadUtil.cancelMainTask(hideJoinTipsTask);//cancel timeout
    }

    private void initTitleBar() {
        titleTopLayout = findViewById(R.id.zone_rl_title_top);
        titleBackView = findViewById(R.id.zone_iv_title_back);
        titleBackView.setOnClickListener(this);
        titleAvatarView = (RoundImageView) findViewById(R.id.zone_iv_title_avatar);
        titleAvatarView.setOnClickListener(this);
        titleNameView = (TextView) findViewById(R.id.zone_tv_title_name);
        titleNameView.setOnClickListener(this);
        titleMoreView = findViewById(R.id.zone_iv_title_more);
        titleMoreView.setOnClickListener(this);
        titleJoinView = (TextView) findViewById(R.id.zone_tv_title_join);
        titleJoinView.setOnClickListener(this);
        topInfoView = findViewById(R.id.zone_rl_top_info);
    }

    /**
     * joined the top information
     */
    final void onJoinedCircle() {
        // Pre-increments the model's member count so the new value is shown, for example 99
        // becomes 100; with no model or statCount it shows 1. A fresh join is unsigned, so both
        // buttons switch to the sign text and the sign animation starts at once.
        memberCountView.setText("成员：" + CountFormatUtil.formatCountEnglish(model == null || model.statCount == null ? 1 : ++model.statCount.circleUserCount));
        if (model != null) {
            model.inCircle = true;
        }
        titleJoinView.setText("签到");
        joinView.setText("签到");
        //add the sign animation directly
        signAnimView.setVisibility(View.VISIBLE);
        // The cast requires signAnimView's drawable to be an AnimationDrawable. Frame durations
        // are added onto the current totalAnimDuration: from the 3000 ms default, 10 frames of 80
        // ms give 3800 ms.
        AnimationDrawable signAnim = (AnimationDrawable) signAnimView.getDrawable();
        signAnim.start();
        for (int i = 0; i < signAnim.getNumberOfFrames(); i++) {
            totalAnimDuration += signAnim.getDuration(i);
        }
        headerHelper.startAnimation(signAnim, totalAnimDuration);
    }

    private void requestTopInfo() {
        // Called from loadData and onLogin; the result for circleId is delivered to a
        // TopModelCallback holding this fragment.
        ZoneHomeCommonRequest.queryZoneHomeTopInfo(circleId, new TopModelCallback(this));
    }

    final void postHeaderLayout() {
        // Defers LayoutAdjustRunnable until headerInfoLayout's message queue runs it.
        headerInfoLayout.post(new LayoutAdjustRunnable(this));
    }

    final void showContent() {
        // Requires model to be non-null. Tabs take priority; without tabs the empty text replaces
        // the pager only when there are also no pinned posts, so pinned posts alone leave the
        // pager visible.
        tabIndicator.setVisibility(View.VISIBLE);
        if (!ToolUtil.isEmptyCollects(model.tabInfos)) {
            initTabs(model.tabInfos);
            return;
        }
        //no tabs: show the empty text only when there are no pinned posts either
        if (ToolUtil.isEmptyCollects(model.topFeedInfos)) {
            noViewText.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }
    }

    final void loadTopFeeds() {
        // Hands the model and a JoinDismissCallback holding this fragment to
        // headerHelper.showJoinDialog.
        headerHelper.showJoinDialog(model, new JoinDismissCallback(this));
    }

    /**
     * Display join circle tips: the tab list calls this once the user has scrolled through a few
     * posts.
     */
    @Override
    public void onLoadMore() {
        // Shown at most once per circle: the flag key includes circleId and defaults to true, and
        // it is saved as false right after showing. A null model counts as not in the circle. The
        // popup is hidden after 5000 ms by hideJoinTipsTask.
        if (SharedPreferencesUtil.getInstance(mContext).getBoolean("key_circle_join_tips" + circleId, true)
                && (model == null || !model.inCircle)) {
            View view = View.inflate(mContext, R.layout.zone_pop_window_join_sign_tips, null);
            joinTipsWindow = new PopupWindow();
            joinTipsWindow.setContentView(view);
            int width = BaseUtil.dp2px(mContext, 185f);
            joinTipsWindow.setWidth(width);
            joinTipsWindow.setHeight(BaseUtil.dp2px(mContext, 35));
            //calculate where the tips are displayed, to the left of the overflow button
            int x = titleMoreView.getLeft() - BaseUtil.dp2px(mContext, 15f) - width;
            int y = titleTopLayout.getBottom() + BaseUtil.dp2px(mContext, 6f);
            // With Gravity.NO_GRAVITY, x and y are window coordinates; titleJoinView only supplies
            // the window token.
            joinTipsWindow.showAtLocation(titleJoinView, Gravity.NO_GRAVITY, x, y);
            SharedPreferencesUtil.getInstance(mContext).saveBoolean("key_circle_join_tips" + circleId, false);
            ThreadUtil.postMainDelayed(hideJoinTipsTask, 5000);
        }
    }

    private void initTabs(List<ZoneTopModel.TabInfo> tabInfos) {
        // Each tab becomes a CommunityTabFragment holder whose arguments carry the tab id, tab
        // type and circle id.
        tabHolders = new ArrayList<>();
        int size = tabInfos.size();
        // Index of the last tab with tabType 1; -1 when there is none.
        int comment = -1;
        for (int i = 0; i < size; i++) {
            ZoneTopModel.TabInfo tabInfo = tabInfos.get(i);
            Bundle bundle = new Bundle();
            bundle.putInt("key_home_tab_id", tabInfo.tabId);
            bundle.putLong("key_circle_id", circleId);
            bundle.putInt("key_home_tab_type",tabInfo.tabType);
            tabHolders.add(new TabCommonAdapter.FragmentHolder(CommunityTabFragment.class, tabInfo.tabTitles, bundle));
            if (tabInfo.tabType == 1) {
                comment = i;
            }
            if (tabInfo.tabType == 2) {
                pendingTabIndex = i;
            }
        }
        tabAdapter = new TabCommonAdapter(getChildFragmentManager(), tabHolders);
        viewPager.setAdapter(tabAdapter);
        // A limit equal to the tab count keeps every created page alive instead of destroying
        // off-screen ones; with 3 tabs the limit is 3.
        viewPager.setOffscreenPageLimit(tabHolders.size());
        initMagicIndicator();
        // The initial page is the tabType 1 tab, else the tabType 2 tab, else page 0: types
        // [0,2,1] open page 2, [0,2] open page 1, [0,0] open page 0.
        viewPager.setCurrentItem(comment != -1 ? comment : (pendingTabIndex != -1 ? pendingTabIndex : 0));
        // Only holders whose fragment reference is set and not cleared at this point get this
        // fragment as their load-more listener.
        for (TabCommonAdapter.FragmentHolder holder : tabHolders) {
            if (holder != null && holder.realFragment != null && holder.realFragment.get() != null) {
                ((CommunityTabFragment) holder.realFragment.get()).setLoadMoreListener(this);
            }
        }
    }

    /**
     * Requires model to be non-null, which handleClick checks first. isJoin is true for the header
     * button and false for the title bar button, and only JoinResultCallback receives it; a sign
     * request instead passes the clicked view to SignResultCallback, and an already-signed member
     * opens the badge page.
     */
    private void joinOrSign(boolean isJoin, View v) {
        //outside the circle: join; inside but not signed in: sign; signed in: show badges
        if (model.inCircle) {
            if (!model.signed) {
                ZoneHomeCommonRequest.signCircle(circleId, new SignResultCallback(this, v));
            } else {
                startFragment(SignBadgeFragment.newInstance(circleId));
            }
        } else {
            ZoneHomeCommonRequest.joinExitCircle(circleId, true, new JoinResultCallback(this, isJoin));
        }
    }

    /**
     * Bind the information at the top
     */
    void bindTopInfo(@Nullable ZoneTopModel model) {
        // Reads the model's fields directly: the background image, the name for both the header
        // and the title bar, and the avatar for both image views with a default placeholder.
        DisplayUtil.obtainBuilder()
                .setTarget(bgView)
                .setUrl(model.background)
                .display();
        communityNameView.setText(model.name);
        communityNameView.setTextSize(16);
        titleNameView.setText(model.name);
        DisplayUtil.obtainBuilder()
                .setTarget(avatarView)
                .setPlaceholder(R.drawable.main_admin_avatar_default)
                .setUrl(model.avatar)
                .display();
        DisplayUtil.obtainBuilder()
                .setTarget(titleAvatarView)
                .setPlaceholder(R.drawable.main_admin_avatar_default)
                .setUrl(model.avatar)
                .display();
        // Counts are written only when statCount is present; otherwise the views keep their
        // current text.
        if (model.statCount != null) {
            memberCountView.setText("成员：" + CountFormatUtil.formatCountEnglish(model.statCount.circleUserCount));
            postCountView.setText("帖子：" + CountFormatUtil.formatCountEnglish(model.statCount.circleFeedCount));
        }
        createPostView.setVisibility(View.VISIBLE);
        //joinState
        if (model.inCircle) {
            if (!model.signed) {
                //not signed user
                titleJoinView.setText("签到");
                joinView.setText("签到");
                signAnimView.setVisibility(View.VISIBLE);
                // Same cast requirement and duration total as in onJoinedCircle.
                AnimationDrawable signAnim = (AnimationDrawable) signAnimView.getDrawable();
                signAnim.start();
                for (int i = 0; i < signAnim.getNumberOfFrames(); i++) {
                    totalAnimDuration += signAnim.getDuration(i);
                }
                headerHelper.startAnimation(signAnim, totalAnimDuration);
            } else {
                showSignedState(model.continuousDays);
            }
        } else {//member not in
            joinView.setText("加入");
            titleJoinView.setText("加入");
        }
        // The join area becomes visible only after its text and style have been set.
        joinLayout.setVisibility(View.VISIBLE);

        // Only for the circle whose id is VOICE_FRIEND_CIRCLE_ID; for other circles the entry
        // keeps whatever visibility the layout gives it.
        if (circleId == VOICE_FRIEND_CIRCLE_ID) {
            voiceFriendView.setImageResource(R.drawable.zone_bg_voice_friend);
            voiceFriendView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Add pinned posts to the top layout
     */
    void bindTopFeeds(List<ZoneTopModel.TopFeedInfo> feedInfos) {
        // Existing rows are removed first so a second bind does not duplicate them. Each non-null
        // entry becomes a horizontal row of a tag and a one-line text that opens the post through
        // a TopFeedClickListener, and null entries are skipped. Afterwards HeaderLayoutRunnable is
        // posted on headerInfoLayout so it runs once the new rows are in place.
        int topFeedCount = feedInfos.size();
        topPostLayout.removeAllViews();
        for (int i = 0; i < topFeedCount; i++) {
            ZoneTopModel.TopFeedInfo topFeedInfo = feedInfos.get(i);
            if (topFeedInfo != null) {
                // the outer layer of the post
                LinearLayout singleLayout = new LinearLayout(mContext);
                singleLayout.setOrientation(LinearLayout.HORIZONTAL);
                singleLayout.setGravity(Gravity.CENTER_VERTICAL);
                //pinned tag
                TextView topTagView = new TextView(mContext);
                topTagView.setText("置顶");
                topTagView.setTextSize(12f);
                topTagView.setTextColor(Color.parseColor("#06EEE5"));
                // One dp in pixels, used as the unit for the tag's padding and margin and the
                // row's text padding.
                int dp = BaseUtil.dp2px(mContext, 1f);
                topTagView.setPadding(dp * 4, dp, dp * 4, dp);
                GradientDrawable tagBgDrawable = new GradientDrawable();
                tagBgDrawable.setShape(GradientDrawable.RECTANGLE);
                tagBgDrawable.setCornerRadius((float) BaseUtil.dp2px(mContext, 3f));
                tagBgDrawable.setColor(Color.parseColor("#1B4A48"));
                topTagView.setBackground(tagBgDrawable);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = dp * 8;
                singleLayout.addView(topTagView, lp);//add pinned tag first
                //add text content
                TextView textView = new TextView(mContext);
                // TextUtils.isEmpty is true for null as well as "", so both get the fallback text.
                textView.setText(TextUtils.isEmpty(topFeedInfo.display) ? "这里有个好东西，戳我~" : topFeedInfo.display);
                textView.setTextColor(Color.WHITE);
                textView.setAlpha(0.8f);
                textView.setTextSize(14);
                int padding = dp * 10;
                textView.setPadding(padding, padding, padding, padding);
                // Long text is cut to one line ending in an ellipsis.
                textView.setMaxLines(1);
                textView.setIncludeFontPadding(false);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                singleLayout.addView(textView);
                singleLayout.setOnClickListener(new TopFeedClickListener(this, topFeedInfo));
                topPostLayout.addView(singleLayout);
                //add divider except the last one
                if (i != topFeedCount - 1) {
                    View divideLine = new View(mContext);
                    divideLine.setAlpha(0.1f);
                    divideLine.setBackgroundColor(Color.WHITE);
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BaseUtil.dp2px(mContext, 0.5f));
                    params.leftMargin = padding;
                    params.rightMargin = padding;
                    topPostLayout.addView(divideLine, params);
                }
            }
        }
        //pinned posts added, reset the header layout
        headerInfoLayout.post(new HeaderLayoutRunnable(this));
    }

    /**
     * Writes "key_circle_id", which onCreate reads back into circleId.
     */
    public static CommunityHomePageFragment newInstance(long circleId) {
        Bundle bundle = new Bundle();
        bundle.putLong("key_circle_id", circleId);
        CommunityHomePageFragment fragment = new CommunityHomePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Updates the header views for the current scroll position
     */
    void onScrolled(int scrollY) {
        XmLogger2.log(LOG_TAG, "scrollY = " + scrollY);
        // y is half the gap between the title bar's bottom and the info layer's top; a top of 400
        // and a bottom of 200 give y = 100, so the info fades over scrollY 100 to 200.
        int y = (communityInfoLayout.getTop() - titleTopLayout.getBottom()) / 2;
        XmLogger2.log(LOG_TAG, "rlTitleTop.getBottom() = " + titleTopLayout.getBottom());
        XmLogger2.log(LOG_TAG, "y = " + y);
        //upper part: fade out the circle information, then show the top information bar
        if (scrollY >= y && scrollY < 2 * y) {//scroll to the area where the information bar fades
            // In the fade band alpha falls linearly: with y = 100 and scrollY = 150, alpha = 1 -
            // 50/100 = 0.5.
            communityInfoLayout.setAlpha(1.0f - (scrollY - y) * 1.0f / y);
            joinLayout.setAlpha(1.0f - (scrollY - y) * 1.0f / y);
            communityInfoLayout.setVisibility(View.VISIBLE);
            joinLayout.setVisibility(View.VISIBLE);
            topInfoView.setVisibility(View.INVISIBLE);
        } else if (scrollY >= y) {//circle information fully faded
            communityInfoLayout.setVisibility(View.INVISIBLE);
            joinLayout.setVisibility(View.INVISIBLE);
            //with pinned posts fade in up to them, otherwise up to the bottom of the background
            if (topPostLayout.getChildCount() > 0) {
                // With pinned posts, the top info bar fades in between 2y and the point where the
                // pinned posts reach the zoom layout's top offset: with 2y = 200 and that point at
                // 600, scrollY 400 gives alpha 200/400 = 0.5. Past that point neither visibility
                // nor alpha is changed here.
                if (scrollY <= topPostLayout.getTop() - zoomLayout.getTopOffset()) {
                    topInfoView.setVisibility(View.VISIBLE);
                    topInfoView.setAlpha((scrollY - 2 * y) * 1.0f / (topPostLayout.getTop() - zoomLayout.getTopOffset() - 2 * y));
                    dismissJoinTips();//hide Join Tips
                }
            } else {
                topInfoView.setVisibility(View.VISIBLE);
                // Without pinned posts the fade-in runs from 2y to the background's bottom, less
                // the zoom layout's top offset.
                topInfoView.setAlpha((scrollY - 2 * y) * 1.0f / (bgView.getBottom() - zoomLayout.getTopOffset() - 2 * y));
                dismissJoinTips();//hide Join Tips
            }
        } else {//recover all alpha=1.0f
            communityInfoLayout.setAlpha(1.0f);
            communityInfoLayout.setVisibility(View.VISIBLE);
            joinLayout.setAlpha(1.0f);
            joinLayout.setVisibility(View.VISIBLE);
            topInfoView.setVisibility(View.INVISIBLE);
        }
        //middle section - the pinned posts fade out
        int postOffset = topPostLayout.getTop() - zoomLayout.getTopOffset();
        // The pinned posts fade over one full layout height once scrolled past their offset:
        // offset 600 and height 200 with scrollY 700 give alpha 0.5.
        if (scrollY >= postOffset) {
            topPostLayout.setAlpha(1.0f - (scrollY - postOffset) * 1.0f / topPostLayout.getHeight());
        } else {
            topPostLayout.setAlpha(1.0f);
        }
        //lower section - the voice friend entry fades out
        int indicatorOffset = voiceFriendView.getTop() - zoomLayout.getTopOffset();
        // The voice friend entry fades the same way, over its own height past its offset.
        if (scrollY >= indicatorOffset) {
            float alpha = 1.0f - (scrollY - indicatorOffset) * 1.0f / voiceFriendView.getHeight();
            voiceFriendView.setAlpha(alpha);
        } else {
            voiceFriendView.setAlpha(1.0f);
        }
        // Every scroll event also asks headerHelper to dismiss its join tips, separately from this
        // fragment's own popup.
        if (headerHelper != null) {
            headerHelper.dismissJoinTips();
        }
    }

    /**
     * Restyles both buttons as signed, with 5dp rounded backgrounds and an arrow on the right; the
     * header shows the day count, so 7 gives "已签到7天", while the title bar shows "已签到" alone.
     */
    void showSignedState(int days) {
        int corner = BaseUtil.dp2px(mContext, 5);
        //in the main view
        GradientDrawable shape = DrawableUtil.newShapeBuilder().setRadius(corner)
                .setSolidColor(ContextCompat.getColor(mContext, R.color.cardShadowColor))
                .build();
        joinView.setBackground(shape);
        int dp6 = BaseUtil.dp2px(mContext, 6);
        joinView.setPadding(corner * 2, dp6, corner * 2, dp6);
        joinView.setText("已签到" + days + "天");
        joinView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zone_ic_arrow_right, 0);
        joinView.setCompoundDrawablePadding(BaseUtil.dp2px(mContext, 3));
        joinView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        joinView.setTextColor(ContextCompat.getColor(mContext, R.color.dynamic_color_ADADAD));
        joinView.setTextSize(12f);
        //next in the title part
        shape = DrawableUtil.newShapeBuilder()
                .setRadius(corner)
                .setSolidColor(ContextCompat.getColor(mContext, R.color.dynamic_color_1A000000))
                .build();
        titleJoinView.setBackground(shape);
        int dp11 = BaseUtil.dp2px(mContext, 11);
        titleJoinView.setPadding(dp11, dp6 / 2, dp11, dp6 / 2);
        titleJoinView.setText("已签到");
        titleJoinView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.zone_ic_arrow_right, 0);
        titleJoinView.setCompoundDrawablePadding(BaseUtil.dp2px(mContext, 3));
        titleJoinView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        titleJoinView.setTextColor(ContextCompat.getColor(mContext, R.color.dynamic_color_ADADAD));
        titleJoinView.setTextSize(12f);
        //modify the rightMargin of topInfoView
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topInfoView.getLayoutParams();
        // The cast requires topInfoView's parent to be a LinearLayout.
        topParams.rightMargin = BaseUtil.dp2px(mContext, 10);
        topInfoView.setLayoutParams(topParams);
    }

    /**
     * Static so the clicked view is compared against the given fragment's fields. When
     * OneClickHelper returns false the click is ignored. The checks are separate ifs rather than
     * an else chain, so each matching branch runs.
     */
    static final void handleClick(CommunityHomePageFragment fragment, View v) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }
        if (v == fragment.titleBackView) {
            fragment.finishFragment();
        }
        //overflow menu bar
        if (v == fragment.titleMoreView) {
            // Opens a bottom dialog on the top activity with one item, whose selection goes to a
            // PageMoreDialogListener holding the fragment.
            new BottomDialogBuilder(BaseApplication.getTopActivity())
                    .addItem("举报")
                    .setOnItemClickListener(new PageMoreDialogListener(fragment))
                    .show();
        }
        //clicked to display the circle details for all places involved.
        if (v == fragment.communityNameView || v == fragment.avatarView || v == fragment.titleAvatarView ||
                v == fragment.titleNameView) {
            // The fragment is set as the info page's finish callback so a join made there reaches
            // onFinishCallback.
            BaseFragment2 infoFragment = CommunityInfoFragment.newInstance(fragment.circleId);
            infoFragment.setCallbackFinish(fragment);
            fragment.startFragment(infoFragment);
        }
        // Proceeds only when checkNetworkAndToast returns false. A logged-in member opens post
        // creation for this circle; a logged-in non-member gets a hint added to the button's
        // parent, which must be a RelativeLayout, carrying a JoinCircleAction; a logged-out user
        // is sent to login.
        if (v == fragment.createPostView && !NetworkCheckUtil.checkNetworkAndToast()) {
            if (UserStateManager.isLoggedIn()) {
                if (fragment.model != null && fragment.model.inCircle) {
                    MainPageRegistry.getInstance().getMainPage()
                            .startCreateDynamicFragmentFromCircle(fragment.circleId);
                } else {
                    fragment.headerHelper.addPostHint((RelativeLayout) fragment.createPostView.getParent(), new JoinCircleAction(fragment));
                }
            } else {
                UserStateManager.gotoLogin();
            }
        }
        if (v == fragment.joinView || v == fragment.titleJoinView) {
            // Without a model the join state is unknown, so the click does nothing; this is what
            // lets joinOrSign read model without a null check.
            if (fragment.model == null) {
                return;
            }
            boolean isJoin = v == fragment.joinView;
            if (!NetworkCheckUtil.checkNetworkAndToast()) {
                if (UserStateManager.isLoggedIn()) {
                    fragment.joinOrSign(isJoin, v);
                } else {
                    UserStateManager.gotoLogin();
                }
            }
        }
        // Opens the voice page through the main function registry.
        if (v == fragment.voiceFriendView) {
            MainPageRegistry.getInstance().getMainFunc().startVoiceFragment();
        }

    }
}
