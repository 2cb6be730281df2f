/*
 * Shows the detail page of one feed post. onCreate reads the post id and open options from the
 * arguments and registers for collect, like, delete and follow events. initUi builds the title
 * bar, the list with its header and the bottom action bar. Once detailContent is set, bindContent
 * creates the adapter and paints the background, counters and like icon. List scrolling fades the
 * title bar in, and tapping a comment slides a CommentDetailFragment into a child container, which
 * back or the page-close callback animates away. Clicks pass through onClick, which reports to the
 * click aspects, while handleViewClick does the work.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.adapter.DynamicContentAdapterNew;
import com.ximalaya.ting.android.dynamic.adapter.DynamicContentAdapterQuiz;
import com.ximalaya.ting.android.dynamic.model.comment.DynamicCommentModel;
import com.ximalaya.ting.android.dynamic.util.DynamicIconLoader;
import com.ximalaya.ting.android.dynamic.view.content.DynamicCommentLayout;
import com.ximalaya.ting.android.dynamic.view.content.DynamicContentHeader;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.framework.manager.StatusBarManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.framework.view.dialog.DialogBuilder;
import com.ximalaya.ting.android.framework.view.refreshload.RefreshLoadMoreListView;
import com.ximalaya.ting.android.host.common.viewutil.dialog.BottomDialogBuilder;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.follow.FollowManager;
import com.ximalaya.ting.android.host.manager.loginflow.UserStateManager;
import com.ximalaya.ting.android.host.manager.ui.DisplayUtil;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.ArgumentsUtil;
import com.ximalaya.ting.android.host.util.ClickGuard;
import com.ximalaya.ting.android.host.util.view.ViewVisibilityUtil;
import com.ximalaya.ting.android.host.view.keyboard.BaseKeyboardLayout;
import com.ximalaya.ting.android.main.common.manager.DynamicOperationManager;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicDetailContent;
import com.ximalaya.ting.android.main.common.model.dynamic.ICommonDynamicData;
import com.ximalaya.ting.android.main.common.model.dynamic.IConchBaseListItem;
import com.ximalaya.ting.android.main.common.utils.ColorUtils2;
import com.ximalaya.ting.android.main.common.utils.CountFormatUtil;
import com.ximalaya.ting.android.main.common.view.SlideRelativeLayout;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmpointtrace.viewcrawler.LambdaViewClickAspectJ;
import com.ximalaya.ting.android.xmtrace.PluginAgent;
import com.ximalaya.ting.android.xmutil.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DynamicContentFragment extends BaseFragment2 implements View.OnClickListener, SlideRelativeLayout.ISlideListener, DynamicOperationManager.ICollectDynamicCallback, CommentDetailFragment.IPageCloseListener, FollowManager.FollowCallback {
    /**
     * Static join point descriptions built once by ajc$preClinit: index 0 describes executing
     * onClick, and 1 and 2 describe the printStackTrace calls in bindContent and
     * applyBlurBackground; Factory.makeJP combines each with the runtime values for the logging
     * and click aspects.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    public static final boolean useLegacyLayout = false;
    /**
     * 动态id
     */
    protected long contentId;
    /**
     * 根评论id
     */
    protected long rootCommentId;
    protected long anchorCommentId;
    int scrollDistance;
    /**
     * Set by updateNickAlpha: true once the absolute scroll distance passes one third of that
     * method's maximum distance, and it decides whether the title nick, medal and follow button
     * are shown.
     */
    private boolean nickVisible;
    /**
     * True only when the fragment was built by newCircleInstance, read from key_from_circle in
     * onCreate.
     */
    private boolean fromCircle;
    /**
     * Length in milliseconds of both the opening animator in showCommentDetail and the closing one
     * in animateClose.
     */
    private final long animDuration = 300L;
    /**
     * Sent as the pageSize parameter in buildFeedParams together with feedPageId.
     */
    private final int pageSize = 30;
    /**
     * Background colour that switches the page to its reversed icon set in bindContent and to dark
     * grey nick text in updateNickAlpha; both compare it case-insensitively.
     */
    private final String reverseBackgroundColor = "#FFE4E1";
    /**
     * While true, onBackPressed closes the comment detail panel instead of leaving the page;
     * onSlideOut sets it back to false.
     */
    protected boolean detailPageOpen;
    /**
     * Scroll distance in pixels (100dp) at which onHeaderScrolled stops raising the title bar
     * alpha.
     */
    public int slideDistance = BaseUtil.dp2px(mContext, 100f);
    /**
     * Screen width and height in pixels plus the action bar height including the status bar, all
     * filled in initUi and used to size the comment container and the empty view during sliding.
     */
    int screenWidth;
    int screenHeight;
    int actionBarHeight;
    protected FrameLayout commentDetailContainer;
    protected View emptyView;
    protected TextView commentButton;
    protected View commentIcon;
    protected View praiseButton;
    protected ImageView collectButton;
    protected TextView commentCountView;
    protected TextView praiseCountView;
    /**
     * 占位背景
     */
    protected ImageView backgroundImage;
    /**
     * 点击赞的icon
     */
    protected ImageView praiseIcon;
    protected BaseKeyboardLayout keyboardLayout;
    protected DynamicCommentLayout commentLayout;
    protected DynamicDetailContent detailContent;
    protected RefreshLoadMoreListView listView;
    protected DynamicContentAdapterNew adapter;
    protected DynamicContentHeader header;
    /**
     * Page index sent with the feed parameters, starting at 1.
     */
    private int feedPageId = 1;
    protected FrameLayout backgroundLayout;
    protected boolean scrollToComment;
    protected View blurView;
    protected TextView nickTitleView;
    /**
     * 上次回复的对象，如果回复的是主评论发予为null
     */
    protected DynamicCommentModel.Lines replyTarget;
    /**
     * 底层RelativeLayout
     */
    protected SlideRelativeLayout slideLayout;
    /**
     * 详情页面或者评论详情页面的Fragment
     */
    protected CommentDetailFragment commentDetailFragment;
    /**
     * Parent of the list view, captured in initListView.
     */
    private ViewGroup listParent;
    /**
     * Kept so onDestroyView removes exactly the listener instance added in initListView.
     */
    private AbsListView.OnScrollListener scrollListener;
    public TextView titleFollowView;
    protected ImageView medalView;
    /**
     * Set to true just before collectDynamic is called; while true, further collect taps only show
     * a toast and send no request.
     */
    protected boolean collecting;
    private int titleBarHeight;
    /**
     * Called on every frame of the opening animator in showCommentDetail, which runs from 1 to 0;
     * closeUpdateListener below gets the frames of animateClose, which runs from 0 to 1.
     */
    ValueAnimator.AnimatorUpdateListener openUpdateListener =  new CommentLayoutAnimationListener(this) ;

    ValueAnimator.AnimatorUpdateListener closeUpdateListener = new TopMarginAnimatorListener(this) ;
    static {
        // Builds the static join point parts when the class loads, before any click or exception
        // can need them.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory jp = new Factory("DynamicContentFragment.java", DynamicContentFragment.class);
        ajc$tjp_0 = jp.makeSJP("method-execution", jp.makeMethodSig("1", "onClick", "com.ximalaya.ting.android.dynamic.fragment.content.DynamicContentFragment", "android.view.View", "v", "", "void"), 217);
        ajc$tjp_1 = jp.makeSJP("method-call", jp.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 1076);
        ajc$tjp_2 = jp.makeSJP("method-call", jp.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 1225);
    }

    public DynamicContentFragment() {
        super(true, null);
    }

    /**
     * Returns a DynamicVideoDetailFragment carrying only the post id, so onCreate finds no scroll,
     * comment or circle options in the arguments.
     */
    public static DynamicContentFragment newInstance(long contentId) {
        DynamicContentFragment fragment = new DynamicVideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("key_dynamic_content_id", contentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstance plus key_from_circle set to true, which onCreate stores in fromCircle.
     */
    public static DynamicContentFragment newCircleInstance(long contentId) {
        DynamicContentFragment fragment = new DynamicVideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("key_dynamic_content_id", contentId);
        bundle.putBoolean("key_from_circle", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Adds key_dynamic_scroll_comment, which onCreate stores in scrollToComment.
     */
    public static DynamicContentFragment newScrollCommentInstance(long contentId) {
        DynamicContentFragment fragment = new DynamicVideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("key_dynamic_content_id", contentId);
        bundle.putBoolean("key_dynamic_scroll_comment", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Carries the root comment id and the anchor comment id so onCreate can store both alongside
     * the post id.
     */
    public static DynamicContentFragment newAnchorCommentInstance(long contentId, long rootCommentId, long anchorCommentId) {
        DynamicContentFragment fragment = new DynamicVideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("key_dynamic_content_id", contentId);
        bundle.putLong("key_dynamic_root_comment_id", rootCommentId);
        bundle.putLong("key_dynamic_anchor_comment_id", anchorCommentId);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Resizes the comment container and the empty view above it while the panel is dragged.
     * Example: screenHeight 2000, actionBarHeight 200 and moveLength 300 give a container 2100
     * tall and an empty view 500 tall.
     */
    @Override
    public void onSlideMove(int moveLength) {
        Logger.log("onSlideMove moveLength = " + moveLength);
        int commentPageHeight = screenHeight - actionBarHeight + moveLength;
        RelativeLayout.LayoutParams commentParams = new RelativeLayout.LayoutParams(screenWidth, commentPageHeight);
        commentDetailContainer.setLayoutParams(commentParams);

        int moveEmptyHeight = actionBarHeight + moveLength;
        RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(screenWidth, moveEmptyHeight);
        Logger.log("onSlideMove moveEmptyHeight = " + moveEmptyHeight);
        emptyView.setLayoutParams(emptyParams);

    }

    /**
     * Puts the slide layout just below the screen by setting its top margin to the screen height,
     * hides the empty view and resets it to action bar height so the next open starts from the
     * normal layout, then marks the panel closed and allows the fragment to be slid away again.
     */
    @Override
    public void onSlideOut() {
        RelativeLayout.LayoutParams commentParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        commentParams.topMargin = BaseUtil.getHasVirtualNavBarScreenHeight(mContext);
        slideLayout.setLayoutParams(commentParams);

        emptyView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams emptyParams = new RelativeLayout.LayoutParams(screenWidth, actionBarHeight);
        emptyView.setLayoutParams(emptyParams);

        detailPageOpen = false;
        setSlideAble(true);
    }

    /**
     * Back is handled in a fixed order: an open keyboard is hidden first, then an open comment
     * panel is closed, and only then does the default back run.
     */
    @Override
    public boolean onBackPressed() {
        if (commentLayout != null && commentLayout.isKeyboardShowing()) {
            commentLayout.hideInput();
            return true;
        }
        if (detailPageOpen) {
            animateClose();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public int getContainerLayoutId() {
        return R.layout.dynamic_fra_content_detail;
    }

    @Override
    protected String getPageLogicName() {
        return getClass().getSimpleName();
    }

    @Override
    protected boolean isShowPlayButton() {
        return false;
    }

    /**
     * Called once from initListView; subclasses can return their own header view.
     */
    protected DynamicContentHeader createHeader() {
        return new DynamicContentHeader(mActivity);
    }

    /**
     * 绑定详情内容，并展现
     */
    protected void bindContent() {
        // Requires detailContent to be set and initUi to have run, since header and the bottom bar
        // views are used directly. initAdapter creates the adapter only on the first call. A
        // background image URL takes priority; otherwise the background colour is parsed, and only
        // in that branch can the reversed icon colours be switched on.
        if (null == adapter) {
            initAdapter();
        }
        header.setContentData(detailContent);

        // showCircle is forced to false before the content is handed to the adapter.
        detailContent.showCircle = false;
        adapter.setDetailContent(detailContent);

        String backgroundUrl = detailContent.getBackground();
        if (!TextUtils.isEmpty(backgroundUrl)) {
            DisplayUtil.obtainBuilder().setTarget(backgroundImage).setUrl(backgroundUrl).display();
        } else {
            String backgroundColor = detailContent.getBackgroundColor();
            if (!TextUtils.isEmpty(backgroundColor)) {
                // Color.parseColor throws on a string it cannot read; the exception is logged and
                // the background keeps its previous colour.
                try {
                    backgroundImage.setBackgroundColor(Color.parseColor(backgroundColor));
                } catch (Exception e) {
                    JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, DynamicContentFragment.this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.aspectOf().logException(joinPoint);
                    }
                }
                // The layout's foreground is removed whenever a colour string is present, even if
                // parsing failed.
                backgroundLayout.setForeground(null);
            }
            //icon反色
            if (reverseBackgroundColor.equalsIgnoreCase(backgroundColor)) {
                DynamicIconLoader.applyReverseIcons(mContext);
                adapter.setReverseColor(true);
                StatusBarManager.setStatusBarColor(getWindow() ,true);
            }
        }
        updateActionState();

        //点赞icon状态设置
        DynamicOperationManager.getInstance().setLikeIconFromData(detailContent, praiseIcon);
        // Builds the first page's feed parameters, so isLoadMore is false.
        buildFeedParams(false);
    }


    /**
     * 初始化View
     */
    @Override
    protected void initUi(Bundle savedInstanceState) {
        // Order matters here: the screen sizes are measured before the empty view's height is set
        // from actionBarHeight, and initBottomBar runs last, leaving the action buttons disabled
        // until updateActionState enables them.
        medalView = this.findViewById(R.id.main_dynamic_content_medal_iv);
        medalView.setOnClickListener(this);

        praiseIcon = findViewById(R.id.dynamic_iv_praise);
        screenWidth = BaseUtil.getScreenWidth(mContext);
        screenHeight = BaseUtil.getHasVirtualNavBarScreenHeight(mContext);
        // The status bar height is added because the title bar is drawn under it.
        actionBarHeight = getResources().getDimensionPixelSize(R.dimen.component_actionbar_default_height) + BaseUtil.getStatusBarHeight(mContext);

        titleFollowView = findViewById(R.id.main_mine_space_title_follow);
        titleFollowView.setOnClickListener(this);
        // Registers the alternate resources that DynamicIconLoader swaps in when applyReverseIcons
        // is called from bindContent; onDestroyView clears these registrations.
        DynamicIconLoader.registerReverseIcon(titleFollowView, new int[] {
                R.color.dynamic_color_white,
                R.drawable.dynamic_selector_bg_complete_reverse,
                R.drawable.main_ic_space_follow_white
        });

        nickTitleView = findViewById(R.id.main_mine_space_title_nick);
        nickTitleView.setOnClickListener(new AuthorSpaceClickListener(this));

        blurView = findViewById(R.id.main_mine_space_blur_view);

        slideLayout = findViewById(R.id.dynamic_slide_comment_detail);
        slideLayout.setSlideListen(this);

        commentDetailContainer = findViewById(R.id.dynamic_fl_comment_detail);

        emptyView = findViewById(R.id.dynamic_view_empty);
        ViewGroup.LayoutParams emptyParams = emptyView.getLayoutParams();
        // The empty strip above the comment panel is exactly as tall as the title bar plus status
        // bar, so an open panel starts just below the title bar.
        emptyParams.height = actionBarHeight;
        emptyView.setLayoutParams(emptyParams);

        emptyView.setOnClickListener(new DynamicRefreshClickListener(this));

        initListView();

        backgroundLayout = findViewById(R.id.dynamic_fl_background);
        backgroundImage = findViewById(R.id.dynamic_background_iv);
        ImageView backIv = findViewById(R.id.main_mine_space_back);
        backIv.setOnClickListener(this);
        ImageView menuIv = findViewById(R.id.main_mine_space_setting);
        menuIv.setOnClickListener(this);

        DynamicIconLoader.registerReverseIcon(backIv, new int[] {R.drawable.main_ic_back_black});
        DynamicIconLoader.registerReverseIcon(menuIv, new int[] {R.drawable.main_ic_space_more_black});

        initBottomBar();
    }


    /**
     * Keeps a list view that a subclass already assigned, and returns quietly if the layout has
     * none. The header is added here, before initAdapter calls setAdapter, since older ListView
     * versions reject headers added after an adapter. Pull-to-refresh is turned off, while
     * load-more keeps its listener.
     */
    protected void initListView() {
        if (listView == null) {
            listView = findViewById(R.id.dynamic_listview);
        }
        if (listView == null) {
            return;
        }
        listParent = (ViewGroup) listView.getParent();
        scrollListener = new DynamicScrollListener(this);
        listView.addOnScrollListener(scrollListener);
        listView.getRefreshableView().setOnItemClickListener(new DynamicCommentItemClickListener(this));
        listView.getRefreshableView().setOnItemLongClickListener(new DynamicCommentLongClickListener(this));

        header = createHeader();
        header.setParentFragment(this);
        listView.getRefreshableView().addHeaderView(header);
        listView.setOnRefreshLoadMoreListener(new DynamicLoadMoreListener(this));
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setFootViewPaddingBottom(BaseUtil.dp2px(mContext, 30f));
        listView.setFooterTextViewColor(ContextCompat.getColor(mContext, R.color.dynamic_color_80ffffff));


        DynamicIconLoader.registerReverseIcon(listView.getFooterTv(), new int[] {R.color.dynamic_color_802c2c2c});
    }

    /**
     * Uses white when there is no content or no background colour; an unreadable colour is logged
     * and the blur view keeps its current colour.
     */
    protected void applyBlurBackground() {
        String color = (detailContent == null || TextUtils.isEmpty(detailContent.getBackgroundColor()))?"#ffffff":detailContent.getBackgroundColor();
        try {
            blurView.setBackgroundColor(Color.parseColor(color));
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, DynamicContentFragment.this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().logException(joinPoint);
            }
        }
    }

    /**
     * Counters are only refreshed when detailContent exists, but the four action buttons are
     * enabled either way, undoing the disabled state set in initBottomBar.
     */
    protected void updateActionState() {
        if (detailContent != null) {
            commentCountView.setText(CountFormatUtil.formatCountCapped(detailContent.commentCount));

            //点赞状态更新
            praiseCountView.setText(CountFormatUtil.formatCountCapped(detailContent.praiseCount));
            DynamicOperationManager.setTextColorByState(praiseCountView, detailContent.isPraised);

            collectButton.setSelected(detailContent.isCollected);
        }
        commentButton.setEnabled(true);
        commentIcon.setEnabled(true);
        praiseButton.setEnabled(true);
        collectButton.setEnabled(true);
    }

    /**
     * Only reports the loading state; no request is started here.
     */
    @Override
    protected void loadData() {
        this.onPageLoadingCompleted(BaseFragment.LoadCompleteType.LOADING);
    }

    /**
     * Ignores events that arrive when the UI cannot be updated, events about the current user, and
     * events for anyone other than this post's author. A follow hides both the title and header
     * follow buttons, and an unfollow shows them again.
     */
    @Override
    public void onFollow(boolean follow, long ownerId) {
        if (!canUpdateUi()) {
            return;
        }
        // 需要判断是自己的动态
        if (ownerId == UserInfoMannage.getUid()) {
            return;
        }
        if (detailContent != null && ownerId == detailContent.getAuthorUid()) {
            if (follow) {
                ViewVisibilityUtil.setVisibility(View.INVISIBLE, titleFollowView, header.getFollowTv());
                detailContent.setFollow(true);
            } else {
                ViewVisibilityUtil.setVisibility(View.VISIBLE, titleFollowView, header.getFollowTv());
                detailContent.setFollow(false);
            }
        }
    }

    @Override
    public void onFollowError(int errCode, String errorMsg) {
    }

    @Override
    public void onCommentDelete(int currentCount, long relatedId) {
    }

    /**
     * Acts only for the current post and only when the quiz adapter is in use. challengeCount is
     * added to the answer button's count, so 5 plus an event value of 1 gives 6, and the list is
     * redrawn.
     */
    @Override
    public void onAnswerStateChange(long dynamicId, int challengeCount) {
        if (detailContent == null || detailContent.getId() != dynamicId) {
            return;
        }
        if (adapter instanceof DynamicContentAdapterQuiz) {
            ((DynamicContentAdapterQuiz) adapter).getAnswerButton(detailContent).challengeCount += challengeCount;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the execution join point, passes it to PluginAgent, then hands the fragment, view and
     * join point to LambdaViewClickAspectJ inside a FragmentClickClosure. handleViewClick takes
     * those same three values. Any throwable is rethrown unchanged.
     */
    @Override
    public void onClick(View v) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            PluginAgent.aspectOf().onClick(joinPoint);
            LambdaViewClickAspectJ.aspectOf().onClick(new FragmentClickClosure(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Reads every option the factory methods can set; keys a factory did not write fall back to
     * ArgumentsUtil's defaults. The manager callbacks added here stay registered until onDestroy,
     * so they can arrive while no view exists, which is why each handler checks canUpdateUi.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentId = ArgumentsUtil.getLong(this, "key_dynamic_content_id");
        scrollToComment = ArgumentsUtil.getBoolean(this, "key_dynamic_scroll_comment");
        rootCommentId = ArgumentsUtil.getLong(this, "key_dynamic_root_comment_id");
        anchorCommentId = ArgumentsUtil.getLong(this, "key_dynamic_anchor_comment_id");
        fromCircle = ArgumentsUtil.getBoolean(this, "key_from_circle");
        DynamicOperationManager.getInstance().addCallback(this);
        FollowManager.getInstance().addCallback(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DynamicOperationManager.getInstance().removeCallback(this);
        FollowManager.getInstance().removeCallback(this);
    }

    /**
     * Detaches the comment input, slide and scroll listeners that were attached to views, and
     * clears the icon registrations made in initUi and initListView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (commentLayout != null) {
            commentLayout.setListener(null);
            commentLayout.clearEmotionHandler();
        }
        if (slideLayout != null) {
            slideLayout.setSlideListen(null);
        }
        if (listView != null) {
            listView.removeOnScrollListener(scrollListener);
        }
        DynamicIconLoader.clear();
    }

    /**
     * Called after the post is deleted; subclasses can override how the page leaves.
     */
    protected void exitPage() {
        finishFragment();
    }

    /**
     * Only an event for the post shown here updates the stored flag and the collect button's
     * selected state.
     */
    @Override
    public void onDynamicCollect(long dynamicId, boolean collected) {
        if (!canUpdateUi()) {
            return;
        }
        if (detailContent == null || detailContent.getId() != dynamicId) {
            return;
        }
        detailContent.isCollected = collected;
        collectButton.setSelected(collected);
    }


    /**
     * Deletion of the shown post, whether from this page or elsewhere, shows a toast, closes the
     * progress dialog and leaves the page.
     */
    @Override
    public void onDynamicDelete(long dynamicId) {
        if (!canUpdateUi()) {
            return;
        }
        if (detailContent == null || detailContent.getId() != dynamicId) {
            return;
        }
        CustomToast.showToast("删除成功");
        hideProgressDialog();
        exitPage();
    }

    /**
     * Example: liked is true and the event carries a different object whose count is 10; that
     * object goes to 11 and detailContent's own count also rises by 1 before the counters are
     * redrawn.
     */
    @Override
    public void onDynamicLike(ICommonDynamicData dynamicData, long dynamicId, boolean liked) {
        if (!canUpdateUi()) {
            return;
        }
        if (detailContent == null || detailContent.getId() != dynamicId) {
            return;
        }
        // Updates the object passed in by the event, and detailContent too when that object is a
        // different instance. The like icon is only re-applied here in that case.
        dynamicData.setPraised(liked);
        if (liked) {
            dynamicData.addLikeCount(1);
        } else {
            dynamicData.deleteLikeCount(1);
        }
        if (dynamicData != detailContent) {
            detailContent.isPraised = liked;
            detailContent.addLikeCount(liked ? 1 : -1);
        }
        updateActionState();
        if (dynamicData != detailContent) {
            DynamicOperationManager.getInstance().applyLikeIcon(detailContent, praiseIcon, true);
        }
    }

    void onEventTrack(String pageName, String moduleName) {
    }

    /**
     * Maps scroll distance to an alpha from 0 to 90 that grows linearly until slideDistance.
     * Example: slideDistance 300 and a scroll of -150 give 90 × 150 / 300 = 45.
     */
    protected void onHeaderScrolled(int scrollDistance) {
        int maxDis = slideDistance;
        float alpha = 90f;
        if (Math.abs(scrollDistance) < maxDis) {
            alpha = 90f * (Math.abs(scrollDistance) * 1f / slideDistance);
        }

        // At or above the top of the list, the header's follow button is shown at full opacity
        // again.
        if (scrollDistance <= 0 && header != null && header.getFollowTv() != null) {
            header.getFollowTv().setAlpha(1f);
        }

        Logger.i("xm_conch", "handTitleBarChanged alpha " + alpha);
        updateBackgroundAlpha(alpha);
    }

    /**
     * Doubles the 0–90 value and scales it to 0–255, capped at 255: 45 gives 2 × 45 / 100 × 255 =
     * 229.5, cast to 229, and anything from 50 up is fully opaque. The tint is white unless the
     * post has a background colour, whose red, green and blue parts are used instead.
     */
    private void updateBackgroundAlpha(float transAlpha) {
        transAlpha = 2 * transAlpha / 100f;
        transAlpha *= 255;
        transAlpha = (transAlpha > 255) ? 255 : transAlpha;
        int alpha = (int) transAlpha;
        int newColor = Color.argb(alpha, 255, 255, 255);
        if (detailContent != null && !TextUtils.isEmpty(detailContent.getBackgroundColor())) {
            int[] bgColor = ColorUtils2.parseHexColor(detailContent.getBackgroundColor());
            newColor = Color.argb(alpha, bgColor[0], bgColor[1], bgColor[2]);
        }

        blurView.setBackgroundColor(newColor);
    }

    /**
     * Fills the title nick from the author name only while the title is empty. Example at density
     * 3 with a 75 px status bar: maxDis = 600 − (75 + 150) = 375, minDis = 125 and alphaDis = 250.
     * A scroll of 200 shows the title with alpha (375 − 200) / 250 = 0.7, so text alpha =
     * (int)(255 × 0.3) = 76. From 375 on, alpha stays 0 and the text is opaque; at 125 or below,
     * everything is hidden.
     */
    protected void updateNickAlpha(int scrollDistance) {
        int targetScrollDis = Math.abs(scrollDistance);
        String authorNick = "";

        if (TextUtils.isEmpty(nickTitleView.getText())) {
            if (detailContent != null) {
                authorNick = detailContent.getAuthorName();
            }
            if (!TextUtils.isEmpty(authorNick)) {
                nickTitleView.setText(authorNick);
            } else {
                nickTitleView.setText("");
            }
            DynamicDetailContent.updateMedalViewByMedalModel(medalView, detailContent);
        }

        if(this.titleBarHeight == 0) {
            this.titleBarHeight = BaseUtil.dp2px(mActivity, 200);
        }

        int maxDis = BaseUtil.dp2px(mActivity, 200) - (BaseUtil.getStatusBarHeight(mContext) + BaseUtil.dp2px(mContext, 50));
        int minDis = maxDis / 3;
        int alphaDis = maxDis * 2 / 3;
        if (targetScrollDis > minDis) {
            nickVisible = true;
        } else {
            nickVisible = false;
        }

        if (nickVisible) {
            ViewVisibilityUtil.setVisibility(View.VISIBLE, nickTitleView, medalView);
            DynamicDetailContent.updateMedalViewByMedalModel(medalView, detailContent);
        } else {
            ViewVisibilityUtil.setVisibility(View.INVISIBLE, nickTitleView, medalView);
        }

        if (!nickVisible) {
            int newColor = Color.argb(0, 0, 0, 0);
            nickTitleView.setTextColor(newColor);
            titleFollowView.setAlpha(0);
            medalView.setAlpha(0);
            return;
        }

        // 背景渐变
        float alpha = 0;
        if (targetScrollDis > minDis && targetScrollDis < maxDis) {
            alpha = (maxDis - targetScrollDis) * 1f / alphaDis;
        }


        Logger.i("xm_conch", "titleNickAlpha " + alpha);
        ViewVisibilityUtil.setVisibility(View.VISIBLE, nickTitleView, medalView);

        int textAlpha = (int) (255 * (1 - alpha));

        int newColor = Color.argb(textAlpha, 0, 0, 0);

        // On the reversed background, the nick is drawn in dark grey at the same alpha instead of
        // black.
        if (detailContent != null && reverseBackgroundColor.equalsIgnoreCase(detailContent.getBackgroundColor())) {
            int[] bgColor = ColorUtils2.parseHexColor("#2c2c2c");
            newColor = Color.argb(textAlpha, bgColor[0], bgColor[1], bgColor[2]);
        }

        nickTitleView.setTextColor(newColor);
        medalView.setAlpha(1 - alpha);
        // The title follow button stays hidden without content or author info, after a follow, or
        // on the user's own post. Otherwise it fades in as the header's follow button fades out,
        // since their alphas always sum to 1.
        if (detailContent == null || detailContent.isFollowed || detailContent.authorInfo == null || detailContent.authorInfo.uid == UserInfoMannage.getUid()) {
            titleFollowView.setVisibility(View.INVISIBLE);
        } else {
            titleFollowView.setVisibility(View.VISIBLE);
            titleFollowView.setAlpha(1 - alpha);
            header.getFollowTv().setAlpha(alpha);
        }
    }

    /**
     * Does nothing until detailContent exists. Quiz posts, marked by sourceTypeDesc, get the quiz
     * adapter, which onAnswerStateChange relies on; the observer and click listener are attached
     * before the adapter reaches the list.
     */
    private void initAdapter() {
        if (detailContent == null) {
            return;
        }
        if (TextUtils.equals(detailContent.sourceTypeDesc, "from_quizzes")) {
            adapter = new DynamicContentAdapterQuiz(this, null);
        } else {
            adapter = new DynamicContentAdapterNew(this, null);
        }
        adapter.registerDataSetObserver(new NoCommentFooterObserver(this));
        adapter.setIDetailClickListener(new DetailClickListener(this));
        listView.setAdapter(adapter);
    }

    /**
     * Every action button starts disabled, so taps before the content arrives do nothing;
     * updateActionState enables them. The comment input is attached to the keyboard layout and
     * shadow mask and starts with the keyboard dismissed.
     */
    private void initBottomBar() {

        commentButton = findViewById(R.id.tv_comment);
        commentButton.setOnClickListener(this);
        commentButton.setEnabled(false);

        commentIcon = findViewById(R.id.dynamic_iv_comment);
        commentIcon.setOnClickListener(this);
        commentIcon.setEnabled(false);

        praiseButton = findViewById(R.id.dynamic_iv_praise);
        praiseButton.setOnClickListener(this);
        praiseButton.setEnabled(false);

        collectButton = findViewById(R.id.dynamic_iv_collect);
        collectButton.setOnClickListener(this);
        collectButton.setEnabled(false);


        commentCountView = findViewById(R.id.dynamic_tv_comment_count);
        praiseCountView = findViewById(R.id.dynamic_tv_praise_count);

        keyboardLayout = findViewById(R.id.dynamic_layout_keyboard);
        View shadowMask = findViewById(R.id.dynamic_shadow_mask);
        commentLayout = new DynamicCommentLayout();
        commentLayout.init(this, keyboardLayout, shadowMask);
        commentLayout.dismissKeyboard();
        commentLayout.setListener(new CommentLayoutListener(this));
    }

    /**
     * Requires detailContent, because its sourceTypeDesc picks the title wording for a quiz or an
     * ordinary post.
     */
    final void showDeleteConfirm() {
        DialogBuilder dialogBuilder = new DialogBuilder<>(BaseApplication.getTopActivity());
        dialogBuilder.setTitle("确认删除" + (TextUtils.equals(detailContent.sourceTypeDesc, "from_quizzes") ? "小测验" : "此动态") + "？");
        dialogBuilder.setOkBtn(new DeleteConfirmCallback(this));
        dialogBuilder.setCancelBtn(new CancelDialogCallback(this));
        dialogBuilder.showConfirm();
    }

    /**
     * Called by the comment detail page when it asks to close, so it closes with the same
     * animation as the back key.
     */
    @Override
    public void onPageClose() {
        animateClose();
    }

    /**
     * Runs a 0 to 1 value over animDuration with acceleration; each frame goes to
     * closeUpdateListener, and SlideOutAnimatorListener receives the start and end events.
     */
    public void animateClose() {
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new FloatEvaluator(), 0f, 1f);

        //属性动画，变高动画
        valueAnimator.setDuration(animDuration);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.addUpdateListener(closeUpdateListener);
        valueAnimator.addListener(new SlideOutAnimatorListener(this));
        valueAnimator.start();
    }

    /**
     * Does nothing if the UI cannot be updated or there is no slide layout. The slide layout's
     * scroll is reset first so the panel opens from its resting position, then a 1 to 0 animation
     * runs while a new CommentDetailFragment for the tapped comment replaces whatever fills the
     * container. The tag lets the child fragment manager find it later.
     */
    void showCommentDetail(DynamicCommentModel.Lines lines, long contentId) {
        if (!canUpdateUi()) {
            return;
        }
        if (slideLayout != null) {
            slideLayout.scrollTo(0, 0);
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new FloatEvaluator(), 1f, 0f);

            //属性动画，变高动画
            valueAnimator.setDuration(animDuration);
            valueAnimator.setInterpolator(new AccelerateInterpolator());
            valueAnimator.addUpdateListener(openUpdateListener);
            valueAnimator.addListener(new OpenAnimatorListener(this));
            valueAnimator.start();

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            String tag = "CommentDetailFragment";
            commentDetailFragment = (CommentDetailFragment) getChildFragmentManager().findFragmentByTag(tag);
            commentDetailFragment = CommentDetailFragment.newInstance(lines.id);
            commentDetailFragment.setParentFragment(this);
            commentDetailFragment.setSourceId(contentId);
            commentDetailFragment.setPageCloseListener(this);
            commentDetailFragment.setSubScrollerViewBinder(new ContentScrollViewBinder(this));
            transaction.replace(R.id.dynamic_fl_comment_detail, commentDetailFragment, tag);
            transaction.commit();
        }
    }

    /**
     * Requires detailContent; the feed id, the current page index and the page size are all stored
     * as strings.
     */
    final void buildFeedParams(boolean isLoadMore) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("feedId", String.valueOf(detailContent.getId()));
        paramsMap.put("pageId", String.valueOf(feedPageId));
        paramsMap.put("pageSize", String.valueOf(pageSize));
    }

    /**
     * Raises the post's comment count by one, redraws the counter and tells other listeners
     * through DynamicOperationManager that a comment was posted.
     */
    private void onCommentAdded() {
        detailContent.commentCount += 1;
        commentCountView.setText(CountFormatUtil.formatCountCapped(detailContent.commentCount));
        DynamicOperationManager.getInstance().notifyNewCommentPost(detailContent.getId());
    }

    /**
     * Finds the first comment whose id matches, removes it through the adapter and subtracts the
     * comment plus its replies from the post count: a comment with 4 replies removes 5.
     */
    public void onCommentDeleted(DynamicCommentModel.Lines lines) {
        if (adapter == null || lines == null) {
            return;
        }
        long id = lines.id;
        List<IConchBaseListItem> comments = adapter.getCommentList();
        for (IConchBaseListItem item : comments) {
            if (!(item instanceof DynamicCommentModel.Lines)) {
                continue;
            }
            DynamicCommentModel.Lines comment = (DynamicCommentModel.Lines) item;
            if (comment.id == id) {
                adapter.deleteCommentAction(comment);
                decrementCommentCount(comment.replyCount + 1);
                break;
            }
        }
    }

    /**
     * Looks for a list entry whose id equals replyId. On the first match it lowers the post count
     * by one, lowers that entry's replyCount, and tells the adapter to lower its own count.
     */
    public void onReplyDeleted(long replyId) {
        if (adapter == null) {
            return;
        }
        DynamicCommentModel.Lines comment;
        List<IConchBaseListItem> comments = adapter.getCommentList();
        for (IConchBaseListItem item : comments) {
            if (!(item instanceof DynamicCommentModel.Lines)) {
                continue;
            }
            comment = (DynamicCommentModel.Lines) item;
            if (comment.id == replyId) {
                decrementCommentCount(1);
                comment.replyCount--;
                adapter.decreaseCommentCount(1);
                break;
            }
        }
    }

    /**
     * 减去评论数
     *
     * 删掉的评论 + 对应楼层的回复
     *
     * @param deleteCount 本次删除了几条评论
     */
    public void decrementCommentCount(int deleteCount) {

        // Subtracts deleteCount without any lower bound, then reports the number removed and the
        // post id through DynamicOperationManager.
        detailContent.commentCount -= deleteCount;
        commentCountView.setText(CountFormatUtil.formatCountCapped(detailContent.commentCount));
        DynamicOperationManager.getInstance().notifyCommentsDeleted(deleteCount, detailContent.getId());
    }

    @Override
    public void onNewCommentPost(long contentId) {
    }

    /**
     * Requires the adapter to exist, since it is used without a null check.
     */
    private void appendComment(DynamicCommentModel.Lines lines) {
        adapter.appendNewComment(lines);
    }

    /**
     * Searches getListData rather than getCommentList. The matching parent comment gains one
     * reply, the adapter's count rises, and onCommentAdded raises and broadcasts the post's total.
     */
    public void onReplyAdded(long commentId) {
        if (adapter == null) {
            return;
        }
        List<IConchBaseListItem> comments = adapter.getListData();
        for (IConchBaseListItem item : comments) {
            if (!(item instanceof DynamicCommentModel.Lines)) {
                continue;
            }
            DynamicCommentModel.Lines comment = (DynamicCommentModel.Lines) item;
            if (comment.id == commentId) {
                comment.replyCount++;
                adapter.increaseCommentCount();
                onCommentAdded();
                break;
            }
        }
    }

    /**
     * Dismisses the keyboard before showing the input so each call starts from the same state,
     * then sets the hint; an empty hint means a reply to the post itself.
     */
    void showCommentInput(String hintText) {
        commentLayout.dismissKeyboard();
        commentLayout.showInput();
        commentLayout.setHintText(hintText);
    }

    /**
     * Scrolls so the comment section sits just below the title bar. Header views are added to the
     * adapter position because list positions include them. The title is then shown at once with
     * the blur background, a white author nick and the medal.
     */
    private void showFloatingTitle() {
        int headerOffset = listView.getRefreshableView().getHeaderViewsCount();
        int position = findCommentSectionPosition();
        ViewGroup.MarginLayoutParams camera = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
        int top = BaseUtil.getStatusBarHeight(mContext) +getResources().getDimensionPixelSize(R.dimen.component_actionbar_default_height) + camera.topMargin + BaseUtil.dp2px(mContext, 10) - BaseUtil.getNavigationBarHeightWithoutCheck(mContext);
        listView.getRefreshableView().setSelectionFromTop(headerOffset + position, top);

        applyBlurBackground();
        nickTitleView.setText(detailContent.getAuthorName());
        int textColor = Color.parseColor("#ffffff");
        nickTitleView.setTextColor(textColor);
        nickTitleView.setVisibility(View.VISIBLE);
        ViewVisibilityUtil.setVisibility(View.VISIBLE, medalView);
        DynamicDetailContent.updateMedalViewByMedalModel(medalView, detailContent, false);
    }

    /**
     * Returns the first adapter position whose view type is 3, or 0 when none matches, which
     * scrolls to the first adapter row.
     */
    private int findCommentSectionPosition() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            if (3 == adapter.getItemViewType(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns 0 when no header exists, for example before initListView has run.
     */
    final int getHeaderTop() {
        return header != null ? header.getTop() : 0;
    }

    /**
     * OneClickHelper filters repeated taps before any branch runs. The back button finishes the
     * page and falls through, but no later branch matches its id. A medal tap opens the sign-medal
     * page only when the post has a medal circle id above 0 and requireLogin returns true. The
     * setting menu offers delete to the post's author and report to everyone else. Both comment
     * views clear replyTarget so the input replies to the post. A collect tap is blocked while a
     * request is pending, by ClickGuard, or when login is required first, and otherwise asks for
     * the opposite of the current collected state.
     */
    static final void handleViewClick(DynamicContentFragment ajc$this, View v, JoinPoint ajc$tva) {
        if (!OneClickHelper.getInstance().onClick(v)) {
            return;
        }

        if (v.getId() == R.id.main_mine_space_back) {
            ajc$this.finishFragment();
        }

        if (v == ajc$this.medalView && ajc$this.detailContent != null && ajc$this.detailContent.getMedalCircleId() > 0) {
            if (UserStateManager.requireLogin(new MedalRunnable(ajc$this))) {
                FragmentNavigator.startFragmentNoAnim(MainPageRegistry.getInstance().getMainPage().newSignMedalFragment(ajc$this.detailContent.getMedalCircleId()));
            }
            return;
        }

        if (v == ajc$this.titleFollowView && !ClickGuard.isBlocked()) {
            if (ajc$this.detailContent == null) {
                return;
            }
            FollowManager.getInstance().follow(ajc$this.detailContent.getAuthorUid(), new FollowResultCallback(ajc$this));
        }

        if (v.getId() == R.id.main_mine_space_setting) {
            if (ajc$this.detailContent == null) {
                return;
            }
            if (ajc$this.detailContent.getAuthorUid() == UserInfoMannage.getUid()) {
                new BottomDialogBuilder(BaseApplication.getTopActivity())
                        .addItem("删除", BottomDialogBuilder.COLOR_RED)
                        .setOnItemClickListener(new ContentMenuClickListener(ajc$this)).show();
            } else {
                new BottomDialogBuilder(BaseApplication.getTopActivity())
                        .addItem("举报")
                        .setOnItemClickListener(new ContentOperationClickListener(ajc$this)).show();
            }
        } else if (v.getId() == R.id.tv_comment) {
            ajc$this.replyTarget = null;
            ajc$this.showCommentInput("");
        } else if (v.getId() == R.id.dynamic_iv_comment) {
            ajc$this.replyTarget = null;
            ajc$this.showCommentInput("");
        } else if (v.getId() == R.id.dynamic_iv_praise) {
            if (ajc$this.detailContent == null) {
                return;
            }
            DynamicOperationManager.getInstance().toggleLike(ajc$this.detailContent, ajc$this.praiseIcon, false);
        } else if (v.getId() == R.id.dynamic_iv_collect) {
            if (ajc$this.detailContent == null) {
                return;
            }
            if (ajc$this.collecting) {
                CustomToast.showToast("稍等一会啦");
                return;
            }
            if (ClickGuard.isBlocked()) {
                return;
            }
            if (!UserStateManager.requireLoginThen(new CollectRunnable(ajc$this), 10)) {
                return;
            }
            ajc$this.collecting = true;
            DynamicOperationManager.getInstance().collectDynamic(ajc$this.detailContent.getId(), !ajc$this.detailContent.isCollected, new UpdateResultCallback(ajc$this));
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased, the cast does nothing at run time and the original throwable,
        // checked or not, is thrown as is. The RuntimeException return type only lets callers
        // write throw rethrow(...).
        throw (T) thrown;
    }
}
