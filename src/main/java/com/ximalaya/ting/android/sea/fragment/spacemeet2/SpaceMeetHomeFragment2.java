/*
 * Runs a "space meet" home screen with a looping ball video, a background video, Lottie
 * animations, a pull-down greeting list and a match flow. initUi binds the views and listeners and
 * enters STATE_MEET, and loadData starts the videos and sends the entrance and list requests only
 * once. applyPageState moves the screen between the five STATE_ values kept in pageState. Requests
 * and listeners get small helper objects built with this fragment. Clicks pass through onClick,
 * and the static handleClick tells the views apart by comparing them with the stored fields; the
 * close button and onHit share the hitCancelled flag.
 */
package com.ximalaya.ting.android.sea.fragment.spacemeet2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.rastermill.FrameSequenceDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ximalaya.ting.android.alphamovie.AlphaMovieView;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.GifHelper;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.view.image.RoundImageView;
import com.ximalaya.ting.android.host.activity.IManagerFragmentActivity;
import com.ximalaya.ting.android.host.common.personalinfo.HomeData;
import com.ximalaya.ting.android.host.common.personalinfo.PersonLabelChecker;
import com.ximalaya.ting.android.host.common.viewutil.Mp4BackgroundView;
import com.ximalaya.ting.android.host.common.viewutil.ShadowRoundImageView;
import com.ximalaya.ting.android.host.common.viewutil.recyclerview.SmartRefreshRecyclerView2;
import com.ximalaya.ting.android.host.main.global.unread.RequestUnReadFragment;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.util.DrawableBuilder;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.view.LocalImageUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.host.util.view2.AnimationUtil;
import com.ximalaya.ting.android.host.view.XmLottieAnimationView;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.sea.R;
import com.ximalaya.ting.android.sea.fragment.spacemeet.HexagonUserPanel;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.ball.SpaceMeetBall2;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.MatchParams;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.MatchResult;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetFilterGroup;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetFilterGroupList;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetFilterModel;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetListModel;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.model.SpaceMeetListResult;
import com.ximalaya.ting.android.sea.fragment.spacemeet2.roate.SpaceRingRankView;
import com.ximalaya.ting.android.sea.http.SeaCommonRequest;
import com.ximalaya.ting.android.sea.model.HomeSpaceEntrance;
import com.ximalaya.ting.android.sea.model.MyMeetInfo;
import com.ximalaya.ting.android.sea.model.PartnerUser;
import com.ximalaya.ting.android.sea.model.SpaceMeetCardList;
import com.ximalaya.ting.android.sea.view.SeaTopSlideView;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;

import me.jessyan.autosize.utils.ScreenUtils;

import org.aspectj.lang.JoinPoint;

public class SpaceMeetHomeFragment2 extends RequestUnReadFragment implements View.OnClickListener,
        HexagonUserPanel.IHexInteractListener, SpaceRingRankView.IMatchAvatarHitListener {
    /**
     * Filled elsewhere; no method shown here reads it.
     */
    protected MyMeetInfo myMeetInfo;
    /**
     * The ball view; updateOnlineCount gives it the users from homeEntrance, and applyPageState
     * and showMatchSuccess change its visibility and alpha.
     */
    protected SpaceMeetBall2 ball;

    protected TextView titleText;
    protected ImageView rightDistinctView;
    protected View navView;

    protected ImageView closeView;
    protected TextView onlineText;
    protected TextView countText;
    protected FrameLayout meetLayout;
    protected FrameLayout matchLayout;

    protected ShadowRoundImageView avatarRing;
    protected TextView tipsText;
    protected ViewGroup avatarLayout;

    protected RoundImageView myAvatar;

    SpaceMeetListAdapter listAdapter;
    RecyclerView recyclerView;
    SmartRefreshRecyclerView2 refreshRecyclerView;
    protected SpaceRingRankView rankView;
    SeaTopSlideView topSlideView;


    protected SpaceMeetListResult listResult;

    protected ImageView matchFlowView;
    protected ViewGroup ballLayout;
    protected ImageView defaultBackground;
    protected AnimatorSet scaleAnimatorSet;

    /**
     * Time of the last slide-down button click in milliseconds, stamped in handleClick.
     */
    protected long slideClickTime;

    /**
     * Set the first time loadData gets past its network check, so that later calls restart the
     * videos but never request the data again.
     */
    protected boolean dataRequested = false;
    protected HomeSpaceEntrance homeEntrance;
    protected SpaceMeetCardList cardList;
    protected TextView refreshText;
    ImageView listRightView;

    /**
     * Remaining greet count; postGreet only logs it here.
     */
    protected int greetRemain;

    ImageView slideDownView;
    TextView refreshListText;

    protected MatchResult pendingMatchResult;
    /**
     * Latest match outcome; onHit reads its matchUid and STATE_MATCH_FAILED reads
     * limitGreetReason, so it should be set before those run.
     */
    protected MatchResult matchResult;

    protected XmLottieAnimationView loveAnimation;
    protected XmLottieAnimationView matchAnimation;

    /**
     * Holds one of the STATE_ constants; applyPageState writes it and handleClick reads it to
     * ignore the meet button while matching or matched.
     */
    protected int pageState;

    protected AlphaMovieView ballVideoView;

    protected Mp4BackgroundView backgroundVideo;

    /**
     * Frame animation loaded from a raw resource; it stays null until that load sets it, so each
     * use checks for null first.
     */
    protected FrameSequenceDrawable flowDrawable;

    /**
     * Margin on all four sides of the ball: screen width × 8 / 62, so 1080 px gives 139 px. It
     * also scales how far the ball video slides off-screen.
     */
    protected int ballMargin;

    /**
     * 是否为取消questing返回， true 是， false 否
     */
    Boolean hitCancelled = false;

    /**
     * Page states passed to applyPageState; each value has its own case there.
     */
    public static final int STATE_MEET = 0;
    public static final int STATE_MATCHING = 1;
    public static final int STATE_MATCHED = 2;
    public static final int STATE_MATCH_FAILED = 3;
    public static final int STATE_NETWORK_ERROR = 4;

    /**
     * Static parts for the filter-dialog show call, onClick and printStackTrace, built once by
     * initPointcuts in the static initializer before any instance exists.
     */
    private static JoinPoint.StaticPart filterShowPointcut;
    private static JoinPoint.StaticPart onClickPointcut;
    private static JoinPoint.StaticPart printStackPointcut;

    @Override
    public int getContainerLayoutId() {
        return R.layout.sea_fra_space_meet_home_new;
    }

    @Override
    protected boolean darkStatusBar() {
        return false;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        onlineText = findViewById(R.id.sea_meet_online);
        countText = findViewById(R.id.sea_meet_count);
        meetLayout = findViewById(R.id.sea_meet_fl_meet);
        matchLayout = findViewById(R.id.sea_meet_fl_match);
        tipsText = findViewById(R.id.sea_meet_tips);
        meetLayout.setOnClickListener(this);
        matchLayout.setOnClickListener(this);
        listRightView = findViewById(R.id.sea_meet_list_right_distinct);
        refreshText = findViewById(R.id.refresh_meet_text);
        listRightView.setOnClickListener(this);
        slideDownView = findViewById(R.id.sea_slide_down);
        slideDownView.setOnClickListener(this);
        rightDistinctView = findViewById(R.id.sea_meet_right_distinct);
        navView = getWindow().getDecorView().findViewById(R.id.host_nav_view);
        myAvatar = findViewById(R.id.sea_match_my_avatar);
        backgroundVideo = findViewById(R.id.sea_meet_background_video);
        ballVideoView = findViewById(R.id.sea_meet_ball_video);
        loveAnimation = findViewById(R.id.sea_meet_love);
        matchAnimation = findViewById(R.id.sea_meet_av_match);
        myAvatar.setRoundBackground(true);
        refreshRecyclerView = findViewById(R.id.meet_list_rv);
        refreshRecyclerView.setEnableLoadMore(false);
        recyclerView = refreshRecyclerView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        myAvatar.setRoundBackground(true);
        listAdapter = new SpaceMeetListAdapter(mActivity, null);
        recyclerView.setAdapter(listAdapter);
        listAdapter.setClickListener(new SpaceMeetGreetClickListener(this));
        refreshRecyclerView.setRefreshListener(new SpaceMeetRefreshListener(this));
        refreshListText = findViewById(R.id.refresh_list);
        refreshListText.setOnClickListener(new HomeClickListener(this));
        topSlideView = findViewById(R.id.main_top_slid_view);
        // Moves the top slide panel below the status bar by the status bar height.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topSlideView.getLayoutParams();
        params.topMargin = BaseUtil.getStatusBarHeight(mContext);
        topSlideView.setLayoutParams(params);
        topSlideView.setInnerScrollView(refreshRecyclerView);
        topSlideView.setSlideListener(new SlideStateListener(this));
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));

        myAvatar.setCornerRadius(BaseUtil.dp2px(getContext(), 200));

        ImageView avatarBg = findViewById(R.id.sea_match_my_avatar_bg);
        avatarBg.setBackground(DrawableBuilder.newShapeBuilder()
                .startColor(Color.parseColor("#4DB9CB"))
                .endColor(Color.parseColor("#0D73DA"))
                .orientation(GradientDrawable.Orientation.TOP_BOTTOM)
                .cornerRadius((float) BaseUtil.dp2px(getContext(), 200))
                .build());
        avatarLayout = findViewById(R.id.sea_match_my_avatar_layout);


        ballLayout = findViewById(R.id.sea_meet_background_ball_layout);
        adjustTopMargin();

        defaultBackground = findViewById(R.id.sea_meet_background_default);

        closeView = findViewById(R.id.sea_meet_close);
        titleText = findViewById(R.id.sea_meet_title);
        closeView.setOnClickListener(this);
        rightDistinctView.setOnClickListener(this);
        ball = findViewById(R.id.sea_meet_background_ball);

        // The same ballMargin is applied to all four sides of the ball. For example, a 1080 px
        // wide screen gives (int) 139.35 = 139 px on each side.
        ballMargin = (int) (BaseUtil.getScreenWidth(mContext) * 8f / 62f);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) ball.getLayoutParams();
        marginLayoutParams.topMargin = ballMargin;
        marginLayoutParams.leftMargin = ballMargin;
        marginLayoutParams.rightMargin = ballMargin;
        marginLayoutParams.bottomMargin = ballMargin;
        rankView = findViewById(R.id.sea_meet_background_ball_rank);
        matchFlowView = findViewById(R.id.sea_meet_background_match_flow);


        GifHelper.fromRawResource(getResourcesSafe(), R.raw.sea_space_meet_flow, new GifLoadCallback(this));
        rankView.setMatchAvatarHitListener(this);

        rankView.setAnimatorListener(new HeaderAnimatorListener(this));

        // Starts in the meet state: the title and buttons are shown, the match views are hidden,
        // and the ball video plays.
        applyPageState(STATE_MEET);

        avatarRing = findViewById(R.id.sea_match_my_avatar_ring);
        avatarRing.setCircle(true).setRadius((float) BaseUtil.dp2px(mContext, 100)).setShadowRadius(20f)
                .setShadowColor(Color.parseColor("#0191e9")).setShadowEnabled(true).invalidate();
        playLoveAnimation();
        playMatchAnimation();
    }

    /**
     * Sets the ball layout's top margin from the screen aspect ratio. 1080×1920 gives a ratio of
     * 1.777, which is within 0.2 of 1.66, so 30dp; 1080×2340 gives 2.167, so 65dp. The status bar
     * height is added when the status bar color can be changed. The params are changed in place,
     * so the new margin applies on the next layout.
     */
    private void adjustTopMargin() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ballLayout.getLayoutParams();
        int[] screenSizes = ScreenUtils.getScreenSize(mActivity);
        int width = screenSizes[0];
        int height = screenSizes[1];
        float ratio = height * 1f / width;
        int topMargin;
        if (Math.abs(ratio - 1.66) < 0.2f) {
            topMargin = 30;
        } else {
            topMargin = 65;
        }
        params.topMargin = StatusBarManager.CAN_CHANGE_STATUSBAR_COLOR ? BaseUtil.dp2px(mActivity, topMargin) + BaseUtil.getStatusBarHeight(mContext) : BaseUtil.dp2px(mActivity, topMargin);
    }

    /**
     * Goes to the network-error state when offline. Otherwise it shows a progress dialog and
     * checks whether the user's labels are filled; the listener decides what happens next.
     */
    protected void startMatch() {
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            applyPageState(STATE_NETWORK_ERROR);
            return;
        }
        showProgressDialog("加载中");
        PersonLabelChecker.getInstance().checkLabelFilled(new SpaceMeetMatchLabelListener(this));
    }

    /**
     * Turns the filter groups kept on SpaceMeetFilerFragment2 into request params, one item per
     * group with the unit types marked defaultSelected. A group with nothing selected is still
     * sent, with an empty list. Returns null when no filter list has been loaded yet, and that
     * null goes straight to both requests.
     */
    final MatchParams buildMatchParams() {
        MatchParams matchParams = null;
        SpaceMeetFilterGroupList filterGroups = SpaceMeetFilerFragment2.scopeFilterList;
        if (filterGroups != null) {
            matchParams = new MatchParams();
            matchParams.meetScopeRequests = new ArrayList<>();
            for (SpaceMeetFilterGroup group : filterGroups.data) {
                MatchParams.MatchParamsItem paramsItem = new MatchParams.MatchParamsItem();
                paramsItem.scopeUnitTypes = new ArrayList<>();
                paramsItem.scopeType = group.scopeType;
                for (SpaceMeetFilterModel filterModel : group.scopeUnits) {
                    if (filterModel.defaultSelected) {
                        paramsItem.scopeUnitTypes.add(filterModel.unitType);
                    }
                }
                matchParams.meetScopeRequests.add(paramsItem);
            }
        }
        return matchParams;
    }

    /**
     * Same offline check as startMatch. The entrance result is handed to
     * SpaceMeetHomeEntranceCallback built with this fragment.
     */
    final void requestHomeEntrance() {
        if (!NetworkUtils.isNetworkAvaliable(mContext)) {
            applyPageState(STATE_NETWORK_ERROR);
            return;
        }
        SeaCommonRequest.getHomeSpaceEntranceV2(buildMatchParams(), new SpaceMeetHomeEntranceCallback(this));
    }

    /**
     * Does nothing until homeEntrance has been set. It then gives the users to the ball and writes
     * the same "N人在线" text into both the online and count labels.
     */
    protected void updateOnlineCount() {
        if (homeEntrance == null) {
            return;
        }

        ball.setBallUsers(homeEntrance.userInfos);
        String str = homeEntrance.count + "人在线";
        onlineText.setText(str);
        countText.setText(str);
    }

    @Override
    protected void onNoContentButtonClick(View view) {
        super.onNoContentButtonClick(view);
        requestHomeEntrance();
    }

    @Override
    protected void loadData() {
        if (!NetworkUtils.isNetworkAvaliable(mActivity)) {
            onPageLoadingCompleted(LoadCompleteType.NETWOEKERROR);
            return;
        }
        backgroundVideo.playAssetFile("sea_space_meet_background.mp4", 0);
        ballVideoView.setVideoFromAssets("sea_space_meet_ball.mp4");
        ballVideoView.setLooping(true);
        SpaceMeetFilerFragment2.prepareFilterList();
        if (dataRequested) {
            return;
        }
        dataRequested = true;
        requestHomeEntrance();
        fetchMeetList(false, null);
    }

    @Override
    protected int getAnchorPopupScene() {
        return 1;
    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickPointcut, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new FragmentClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the home data when no avatar is cached yet; showMatchSuccess reads that avatar
        // first.
        if (TextUtils.isEmpty(HomeData.getInstance().getAvatar())) {
            HomeData.getInstance().request();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (ballVideoView != null) {
            ballVideoView.release();
        }
    }

    @Override
    public void onHit() {
        if (hitCancelled) {
            hitCancelled = false;
            return;
        }
        SeaCommonRequest.confirmMeetMatch(matchResult.matchUid, new SpaceMeetChatCallback(this));
    }

    @Override
    public void onAvatarClick(PartnerUser user) {
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        if (ballVideoView != null && !ballVideoView.isPlaying()) {
            ballVideoView.start();
        }
        if (backgroundVideo != null && backgroundVideo.getMediaPlayer() != null && !backgroundVideo.getMediaPlayer().isPlaying()) {
            backgroundVideo.getMediaPlayer().start();
        }
        playMatchAnimation();
        playLoveAnimation();
        new XMTraceApi.EventBuilder().pageView(36370, "code-spacemeeting").put("currPage", "code-spacemeeting").upload();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ballVideoView != null && ballVideoView.isPlaying()) {
            ballVideoView.pause();
        }
        if (backgroundVideo != null && backgroundVideo.getMediaPlayer() != null) {
            backgroundVideo.getMediaPlayer().pause();
        }
        pauseLoveAnimation();
        pauseMatchAnimation();
        new XMTraceApi.EventBuilder().pageExit2(36371).upload();
    }

    /**
     * The fragment is started only when the host activity can manage fragments. A routing failure
     * is printed and also reported to LogAspect through the finally block.
     */
    protected void openTagFillFragment() {
        try {
            BaseFragment fragment = Router.getMainActionRouter().getFragmentAction().newTagFillFragment();
            if (mActivity instanceof IManagerFragmentActivity) {
                ((IManagerFragmentActivity) mActivity).startFragment(fragment);
            }
        } catch (Exception e) {
            JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(printStackPointcut, this, e);
            try {
               e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
    }


    public static SpaceMeetHomeFragment2 newInstance() {
        return new SpaceMeetHomeFragment2();
    }


    //region Animation
    protected void playScalePulse() {
        if (scaleAnimatorSet != null) {
            scaleAnimatorSet.cancel();
        }
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(avatarRing, "scaleX", 1.1f, 1.3f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(avatarRing, "scaleY", 1.1f, 1.3f, 1f);
        scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.setDuration(2 * 1000);
        scaleAnimatorSet.addListener(new AvatarPulseAnimatorListener(this));
        scaleAnimatorSet.playTogether(animator1, animator2);
        scaleAnimatorSet.start();
    }




    //endregion

    protected void applyPageState(int state) {
        // pageState is stored before the switch, so the value is already current while a case
        // runs. A value outside the five constants only stores pageState and changes no views.
        pageState = state;
        switch (state) {
            case STATE_MEET:
                // The meet state resets rankView and avatarLayout to full alpha but leaves them
                // INVISIBLE. It puts the ball video back in place with no animation, because
                // animateVideoView(false) only resets the translation, and it clears the flow
                // background.
                if (!ballVideoView.isPlaying()) {
                    ballVideoView.start();
                }
                ViewStatusUtil.setViewsVisibility(View.VISIBLE, titleText, rightDistinctView, meetLayout, matchLayout, topSlideView);
                ViewStatusUtil.setViewsVisibility(View.GONE, closeView, onlineText, tipsText);
                onPageLoadingCompleted(LoadCompleteType.OK);
                rankView.setAlpha(1f);
                avatarLayout.setAlpha(1f);
                avatarLayout.setVisibility(View.INVISIBLE);
                rankView.setVisibility(View.INVISIBLE);
                slideVideoView(false, true);
                ball.setVisibility(View.VISIBLE);
                if (flowDrawable != null) {
                    flowDrawable.stop();
                }
                matchFlowView.setBackground(null);
                ball.setAlpha(1f);
                break;
            case STATE_MATCHING:
                // While matching, the meet controls are swapped for the close button, the online
                // count and the tips, and the ball video is put back at translation 0.
                if (ballVideoView.isPlaying()) {
                    ballVideoView.pause();
                }
                ViewStatusUtil.setViewsVisibility(View.GONE, titleText, rightDistinctView, meetLayout, matchLayout, topSlideView);
                ViewStatusUtil.setViewsVisibility(View.VISIBLE, closeView, onlineText, tipsText);
                onPageLoadingCompleted(LoadCompleteType.OK);
                animateVideoView(false);
                break;
            case STATE_MATCHED:
                if (ballVideoView.isPlaying()) {
                    ballVideoView.pause();
                }
                ViewStatusUtil.setViewsVisibility(View.GONE, titleText, rightDistinctView, meetLayout, matchLayout, topSlideView);
                ViewStatusUtil.setViewsVisibility(View.VISIBLE, closeView, onlineText, tipsText);
                onPageLoadingCompleted(LoadCompleteType.OK);
                // Alpha is set to 0 before the views become VISIBLE, so that showMatchSuccess can
                // fade them in from 0 to 1 without a flash.
                rankView.setAlpha(0f);
                avatarLayout.setAlpha(0f);
                avatarLayout.setVisibility(View.VISIBLE);
                rankView.setVisibility(View.VISIBLE);
                showMatchSuccess();
                break;
            case STATE_MATCH_FAILED:
                if (!ballVideoView.isPlaying()) {
                    ballVideoView.start();
                }
                ViewStatusUtil.setViewsVisibility(View.VISIBLE, titleText, rightDistinctView, meetLayout, matchLayout, topSlideView);
                ViewStatusUtil.setViewsVisibility(View.GONE, closeView, onlineText, tipsText);
                slideVideoView(false, false);
                rankView.setAlpha(0f);
                avatarLayout.setAlpha(0f);
                avatarLayout.setVisibility(View.VISIBLE);
                rankView.setVisibility(View.VISIBLE);
                ball.setVisibility(View.VISIBLE);
                // limitGreetReason 1 or 2 shows the daily-limit text and heart image. Any other
                // value, or a null matchResult, shows the generic failure text and image.
                if (matchResult != null && (matchResult.limitGreetReason == 1 || matchResult.limitGreetReason == 2)) {
                    setNoContentTitle("今天已经达到匹配上限了\n快去和喜欢的人聊聊天吧");
                    setNoContentImageView(R.drawable.sea_img_match_heart);
                } else {
                    setNoContentTitle("哦哦～匹配失败咯");
                    setNoContentImageView(R.drawable.sea_img_match_fail);
                }
                onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
                // The no-content title is restyled after onPageLoadingCompleted(NOCONTENT), and
                // getNoContentView is read at that point; the same restyle is repeated in the
                // network-error case.
                TextView contentTitleTv = getNoContentView().findViewById(com.ximalaya.ting.android.host.R.id.tv_no_content_title);
                contentTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                contentTitleTv.setTextColor(Color.parseColor("#f1f1f1"));
                break;
            case STATE_NETWORK_ERROR:
                // Unlike the failure case, the top slide panel stays visible here, the ball is
                // hidden, and the ball video jumps off-screen without animation. Clicking the
                // no-content view is handled by SpaceMeetOpenClickListener.
                ViewStatusUtil.setViewsVisibility(View.GONE, titleText, rightDistinctView, meetLayout, matchLayout, onlineText, tipsText);
                ViewStatusUtil.setViewsVisibility(View.VISIBLE, topSlideView);
                slideVideoView(true, false);
                rankView.setAlpha(0f);
                avatarLayout.setAlpha(0f);
                avatarLayout.setVisibility(View.VISIBLE);
                rankView.setVisibility(View.VISIBLE);
                ball.setVisibility(View.INVISIBLE);

                setNoContentImageView(R.drawable.sea_img_match_fail);
                setNoContentTitle("网络异常～请检查网络～");
                onPageLoadingCompleted(LoadCompleteType.NOCONTENT);
                getNoContentView().setOnClickListener(new SpaceMeetOpenClickListener(this));
                TextView contentErrorTv = getNoContentView().findViewById(com.ximalaya.ting.android.host.R.id.tv_no_content_title);
                contentErrorTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                contentErrorTv.setTextColor(Color.parseColor("#f1f1f1"));

                break;

        }
    }

    void fetchMeetList(boolean showProgress, Runnable afterRun) {
        // The full-page loading state shows only while the adapter has no rows, so a refresh of a
        // non-empty list keeps the rows visible. afterRun and showProgress are passed through to
        // HomeListCallback.
        if (listAdapter == null || listAdapter.getDataList() == null || listAdapter.getDataList().size() <= 0) {
            onPageLoadingCompleted(LoadCompleteType.LOADING);
        }
        SeaCommonRequest.getMeetList(buildMatchParams(), new HomeListCallback(this, afterRun, showProgress));
    }

    /**
     * Logs a click event and the remaining greet count, then posts the greet. GreetCallback is
     * given the list model so it can act on that row; pos is not used here.
     */
    void postGreet(int matchUid, int pos, SpaceMeetListModel listModel) {
        new XMTraceApi.EventBuilder().click(39696).put("currPage", "code-spacemeeting").upload();
        XmLogger2.log("qmc_15", "开始 打招呼，还剩次数 " + greetRemain);
        SeaCommonRequest.postGreet(matchUid, new GreetCallback(this, listModel));

    }

    /**
     * state true moves the ball video off-screen and false puts it back. With animate false this
     * is instant; with animate true it goes to animateVideoView.
     */
    protected void slideVideoView(boolean state, boolean animate) {
        if (animate) {
            animateVideoView(state);
        } else {
            if (!state) {
                ballVideoView.setTranslationX(0);
            } else {
                // Screen half-width plus ten ball margins: on a 1080 px screen that is 540 + 139 ×
                // 10 = 1930 px to the right, past the right edge.
                ballVideoView.setTranslationX(BaseUtil.getScreenWidth(mContext) / 2f + ballMargin * 10);
            }
        }
    }

    /**
     * Only the off-screen move is animated, from 0 to the same distance as in slideVideoView over
     * 500 ms. show false snaps straight back to 0.
     */
    protected void animateVideoView(boolean show) {
        if (!show) {
            ballVideoView.setTranslationX(0);
        } else {
            ObjectAnimator animator = AnimationUtil.animateTranslationX(ballVideoView, 0, BaseUtil.getScreenWidth(mContext) / 2f + ballMargin * 10);
            animator.setDuration(500);
            animator.start();
        }
    }


    protected void showMatchSuccess() {
        // Avatar source order: the HomeData avatar, then the user's large logo, then the middle
        // logo. If all are empty, a placeholder chosen from the uid is shown.
        String avatar = HomeData.getInstance().getAvatar();
        if (TextUtils.isEmpty(avatar) && UserInfoMannage.getInstance().getUser() != null) {
            avatar = UserInfoMannage.getInstance().getUser().getMobileLargeLogo();
        }
        if (TextUtils.isEmpty(avatar) && UserInfoMannage.getInstance().getUser() != null) {
            avatar = UserInfoMannage.getInstance().getUser().getMobileMiddleLogo();
        }
        DisplayUtil.obtainBuilder()
                .setUrl(avatar)
                .setPlaceholder(LocalImageUtil.getRandomLargeAvatarByUid(UserInfoMannage.getUid()))
                .setTarget(myAvatar)
                .display();

        // Over 500 ms the ball fades out, the ball video slides away, and the rank ring and the
        // avatar fade and scale in from 0.1 to 1. MatchAvatarShowAnimatorListener handles the end
        // of that scale-in.
        AnimationUtil.animateAlphaDuration(ball, 500, 1f, 0f);
        animateVideoView(true);
        AnimationUtil.animateAlphaDuration(rankView, 500, 0f, 1f);
        AnimationUtil.animateAlphaDuration(avatarLayout, 500, 0f, 1f);
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(avatarLayout, "scaleX", 0.1f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(avatarLayout, "scaleY", 0.1f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(500);
        set.playTogether(animator1, animator2);
        set.addListener(new MatchAvatarShowAnimatorListener(this));
        set.start();
        if (flowDrawable != null) {
            flowDrawable.setLoopBehavior(1);
            flowDrawable.setLoopBehavior(1);
        }
    }

    private void playMatchAnimation() {
        // Returns if the animation is already running, so that repeated calls from initUi and
        // onMyResume do not restart it. Otherwise it rewinds to progress 0, reloads the asset and
        // plays.
        if (matchAnimation.isAnimating()) {
            return;
        }
        matchAnimation.pauseAnimation();
        matchAnimation.setProgress(0);
        matchAnimation.setAnimation("sea_space_meet_match.json");
        matchAnimation.playAnimation();
    }

    private void playLoveAnimation() {
        if (loveAnimation.isAnimating()) {
            return;
        }
        loveAnimation.pauseAnimation();
        loveAnimation.setProgress(0);
        loveAnimation.setAnimation("sea_space_meet_love.json");
        loveAnimation.playAnimation();
    }

    /**
     * Pauses only a running animation; playLoveAnimation then reloads it from the start on resume.
     */
    private void pauseLoveAnimation() {
        if (loveAnimation.isAnimating()) {
            loveAnimation.pauseAnimation();
        }

    }

    private void pauseMatchAnimation() {
        if (matchAnimation.isAnimating()) {
            matchAnimation.pauseAnimation();
        }
    }


    /**
     * Dispatches by identity against the stored views, so a view that matches none of them does
     * nothing. The meet button logs its click first, then is ignored while matching or matched,
     * and shows a toast when offline before startMatch runs.
     */
    static final void handleClick(SpaceMeetHomeFragment2 homeFragment2, View v, org.aspectj.lang.JoinPoint joinPoint) {
        if (v == homeFragment2.meetLayout) {
            new XMTraceApi.EventBuilder().click(36372, "spaceMeet").put("currPage", "code-spacemeeting").upload();
            if (homeFragment2.pageState == STATE_MATCHING || homeFragment2.pageState == STATE_MATCHED) {
                return;
            }
            if (!NetworkUtils.isNetworkAvaliable(homeFragment2.mContext)) {
                CustomToast.showToast("请先检查网络!");
                return;
            }
            homeFragment2.startMatch();
        } else if (v == homeFragment2.matchLayout) {
            new XMTraceApi.EventBuilder().click(36373, "voiceMatch").put("currPage", "code-spacemeeting").upload();
            homeFragment2.showProgressDialog("加载中");
            // The voice-match button has no state or network check. It shows the progress dialog
            // and hands the label check to SpaceMeetLabelCheckListener.
            PersonLabelChecker.getInstance().checkLabelFilled(new SpaceMeetLabelCheckListener(homeFragment2));
        } else if (v == homeFragment2.rightDistinctView || v == homeFragment2.listRightView) {
            SpaceMeetFilerFragment2 filerFragment = new SpaceMeetFilerFragment2();
            FragmentManager manager = homeFragment2.getChildFragmentManager();
            // Both filter icons open the same dialog. The PluginAgent show hook runs in finally,
            // so it runs even if show throws. The dismiss callback gets the clicked view, so it
            // knows which icon opened the dialog.
            JoinPoint joinPoint1 = org.aspectj.runtime.reflect.Factory.makeJP(filterShowPointcut, homeFragment2, filerFragment, manager, "SpaceMeetFilerFragment");
            try {
                filerFragment.show(manager, "SpaceMeetFilerFragment");
            } finally {
                PluginAgent.aspectOf().afterDFShow(joinPoint1);
            }
            filerFragment.setDismissCallback(new SpaceMeetRefreshRunnable(homeFragment2, v));
        } else if (v == homeFragment2.closeView) {
            // Sets hitCancelled before the reset, so that the next onHit from rankView is dropped
            // instead of confirming a match.
            homeFragment2.hitCancelled = true;
            homeFragment2.applyPageState(STATE_MEET);
            homeFragment2.rankView.reset();
        } else if (v == homeFragment2.slideDownView) {
            // Toggles the panel: when it is at the top it flings down, otherwise it flings up, and
            // each direction logs its own click event.
            homeFragment2.slideClickTime = System.currentTimeMillis();
            if (homeFragment2.topSlideView.isCurrentTop()) {
                homeFragment2.topSlideView.flingDown();
                new XMTraceApi.EventBuilder().click(39699).put("currPage", "code-spacemeeting").upload();
            } else {
                homeFragment2.topSlideView.flingTop();
                new XMTraceApi.EventBuilder().click(39701).put("currPage", "code-spacemeeting").upload();
            }
        }
    }

    private static void initPointcuts() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("SpaceMeetHomeFragment2.java", SpaceMeetHomeFragment2.class);
        filterShowPointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "show", "com.ximalaya.ting.android.sea.fragment.spacemeet2.SpaceMeetFilerFragment2", "androidx.fragment.app.FragmentManager:java.lang.String", "manager:tag", "", "void"), 669);
        onClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.sea.fragment.spacemeet2.SpaceMeetHomeFragment2", "android.view.View", "v", "", "void"), 635);
        printStackPointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 1080);
    }

    // Rethrows whatever the woven click advice throws without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Runs when the class is loaded, so the static parts exist before any onClick or filter
        // show uses them.
        initPointcuts();
    }
}
