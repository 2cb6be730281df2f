/*
 * Shows a dynamic post whose content includes a video, with the player on top of a scrollable
 * layout and the post body below it. When the previous page left a player in VideoTransactionCache
 * under the "hash_code" argument, that player is detached, moved into this page with an enter
 * animation, and handed back on exit with a reverse animation; otherwise a new player is obtained
 * and plays the video node. The video node is turned into videoInfo, either early from cached
 * content in loadData, on load success, or from cached detail when loading fails. The player's
 * size is worked out from the video's aspect ratio and the screen. That size decides whether the
 * title and comment overlays are drawn over the video.
 */
package com.ximalaya.ting.android.dynamic.fragment.content;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.common.video.ICommonVideoPlayer;
import com.ximalaya.ting.android.common.video.VideoNodeInfo;
import com.ximalaya.ting.android.common.video.VideoPlayerFactory;
import com.ximalaya.ting.android.common.video.tansaction.AnimationParams;
import com.ximalaya.ting.android.common.video.tansaction.VideoTransactionAnimator;
import com.ximalaya.ting.android.common.video.tansaction.VideoTransactionCache;
import com.ximalaya.ting.android.common.video.tansaction.ViewBounds;
import com.ximalaya.ting.android.dynamic.R;
import com.ximalaya.ting.android.dynamic.view.content.DynamicContentHeader;
import com.ximalaya.ting.android.dynamic.view.content.VideoContentHeader;
import com.ximalaya.ting.android.dynamic.view.scroll.ScrollChildLayout;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.common.viewutil.AppColors;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IOnResolutionChangeListener;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoView;
import com.ximalaya.ting.android.host.receiver.NetWorkChangeReceiver;
import com.ximalaya.ting.android.host.util.DrawableUtil;
import com.ximalaya.ting.android.host.util.SafeArgs;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.manager.VideoPlayManager;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicDetailContent;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicNode;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.VideoNode;
import com.ximalaya.ting.android.main.common.utils.TimeFormatUtil;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.xmutil.NetworkType;

import java.util.Iterator;

public class DynamicVideoDetailFragment extends DynamicContentFragment implements IOnResolutionChangeListener, NetWorkChangeReceiver.INetWorkChangeListener
{
    /**
     * Largest share of the screen height, 0.82, that a wide video shown at full screen width may
     * take before it is sized to full screen height instead.
     */
    private final static float MAX_TOP_RATIO = 41f / 50f;

    /**
     * Key for this page's entry in VideoTransactionCache, read from the "hash_code" argument in
     * onCreate.
     */
    private long videoHashCode;
    VideoNodeInfo videoInfo;

    protected ScrollChildLayout scrollLayout;
    private FrameLayout playerParent;
    ICommonVideoPlayer videoPlayer;
    /**
     * Video dimensions used by updateVideoLayout; the 100 defaults are replaced from videoInfo
     * before the first layout and later from onResolutionChanged.
     */
    private int contentWidth = 100;
    private int contentHeight = 100;
    private ViewGroup bottomCommentLayout;
    private int screenWidth2;
    private int screenHeightWithNav;
    private View titleBarContainer;
    private View nickLayout;
    private TextView timeView;
    private View bottomCommentShow;
    private ImageView backButton;

    /**
     * True when videoPlayer was taken from the cache; it then goes back to the cache on destroy
     * instead of being released.
     */
    private boolean playerFromCache;
    private VideoTransactionCache.CacheItem cachedTransition;
    /**
     * Last size given to the player parent, used as the target size of the enter animation.
     */
    private int layoutWidth;
    private int layoutHeight;
    /**
     * canTransitionBack allows the animated return to the source view on back; transitionedBack
     * marks that return as started.
     */
    boolean canTransitionBack;
    boolean transitionedBack;

    @Override
    public int getContainerLayoutId()
    {
        return R.layout.dynamic_fra_content_video_detail;
    }

    @Override
    protected DynamicContentHeader createHeader()
    {
        return videoInfo != null ? new VideoContentHeader(mActivity) : super.createHeader();
    }

    @Override
    protected void initUi(Bundle savedInstanceState)
    {
        super.initUi(savedInstanceState);
        titleBarContainer = findViewById(R.id.host_title_bar_container);
        nickLayout = findViewById(R.id.main_mine_space_title_nick_layout);
        timeView = (TextView) findViewById(R.id.main_mine_space_title_time);
        ImageView settingView = (ImageView) findViewById(R.id.main_mine_space_setting);
        bottomCommentShow = findViewById(R.id.dynamic_ll_bottom_comment_show);
        GradientDrawable background = DrawableUtil.newShapeBuilder()
                .setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                .setColors(new int[]{0x00000000, AppColors.parseColor("#80FFFFFF")})
                .build();
        bottomCommentShow.setBackground(background);

        if (ConstantsOpenSdk.isDebug && settingView != null) {
            settingView.setOnLongClickListener(new TestDialogLongClickListener(this));
        }
        backButton = (ImageView) findViewById(R.id.main_mine_space_back);
        backButton.setImageResource(R.drawable.main_ic_back_black);
        settingView.setImageResource(R.drawable.dynamic_ic_more_black);
    }

    @Override
    protected void applyBlurBackground()
    {
        // With a video the background is left as is, since the player fills the top of the page.
        if (videoInfo != null) return;
        super.applyBlurBackground();
    }

    @Override
    protected void loadData()
    {
        // Cached content lets the player start before the network load finishes; initVideoInfo is
        // a no-op once videoInfo is set.
        DynamicItemContent itemContent = VideoTransactionCache.getInstance().getItemContent(videoHashCode);
        if (itemContent != null && !ToolUtil.isEmptyCollects(itemContent.mVideoNodes)) {
            initVideoInfo(itemContent);
        }
        super.loadData();
    }

    @Override
    protected void loadDataOk()
    {
        super.loadDataOk();

        VideoNodeInfo videoInfo = null;
        // Only the first VideoNode is used. It is removed from the node list so the body does not
        // render the video a second time.
        if (detailContent != null && !ToolUtil.isEmptyCollects(detailContent.mDynamicNodes)) {
            Iterator<DynamicNode> iterator = detailContent.mDynamicNodes.iterator();
            while (iterator.hasNext()) {
                DynamicNode next = iterator.next();
                if (next instanceof VideoNode) {
                    VideoNode videoNode = (VideoNode) next;
                    videoInfo = new VideoNodeInfo();
                    videoInfo.width = videoNode.width;
                    videoInfo.height = videoNode.height;
                    videoInfo.cover = videoNode.cover;
                    videoInfo.duration = videoNode.duration;
                    videoInfo.size = videoNode.size;
                    videoInfo.url = videoNode.url;
                    videoInfo.id = detailContent.getId();
                    iterator.remove();
                    break;
                }

            }
        }

        // When the loaded video has the same id and uploadId as the one already set, player,
        // bindings and listener are left as they are.
        if (videoInfo != null && this.videoInfo != null && this.videoInfo.id == videoInfo.id && this.videoInfo.uploadId == videoInfo.uploadId) {
        } else {
            if (videoInfo != null) {
                this.videoInfo = videoInfo;
            }
            // initVideoPlayer does nothing if the player layout was already inflated, for example
            // from loadData.
            initVideoPlayer();
            bindDetailInfo();
            updateActionState();
            // The network listener is added only on video pages, matching the removal in
            // onDestroyView.
            if (this.videoInfo != null) {
                NetWorkChangeReceiver.addListener(this);
            }
        }
    }

    @Override
    public boolean onBackPressed()
    {
        // Once the return animation has started, further back presses are consumed so it cannot
        // run twice.
        if (transitionedBack) {
            return true;
        }
        if (super.onBackPressed()) {
            return true;
        }
        // The animated return needs the source bounds; without them false is returned and normal
        // back handling goes on.
        if (canTransitionBack && !isFinishFromSlide()) {
            ViewBounds viewBounds = VideoTransactionCache.getInstance().getViewBounds(videoHashCode);
            if (viewBounds == null) {
                return false;
            }
            returnPlayerToCache();
            return true;
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        screenWidth2 = BaseUtil.getScreenWidth(mActivity);
        screenHeightWithNav = BaseUtil.getHasVirtualNavBarScreenHeight(mActivity);
        // The screen sizes read here are fixed for the page's life; updateOverlayVisibility
        // compares player height against screenHeightWithNav.
        videoHashCode = SafeArgs.getLongArg(this, "hash_code");
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        if (videoPlayer != null) {
            // A cached player belongs to the previous page, so it is returned to the cache instead
            // of being released.
            if (!playerFromCache) {
                videoPlayer.release();
            }
        }
        if (videoPlayer != null && playerFromCache) {
            VideoTransactionCache.getInstance().restoreVideoView(videoHashCode, videoPlayer);
        }
        if (videoInfo != null) {
            NetWorkChangeReceiver.removeListener(this);
        }
    }

    @Override
    public void onMyResume()
    {
        super.onMyResume();
        if (videoPlayer != null) {
            videoPlayer.onResume();
        }
    }

    @Override
    public void onPageLoadingCompleted(LoadCompleteType type)
    {
        // While a cached player is shown, the loading state is not applied, so the moved player
        // stays visible.
        if (VideoTransactionCache.getInstance().getVideoView(videoHashCode) != null && type == LoadCompleteType.LOADING) {
            return;
        }
        // On a network error or empty result, cached detail is used, looked up first by contentId
        // and then by hash code. A copy is used so the cached object keeps its video node. The
        // video node is removed from the copy after videoInfo is built from it. The method then
        // calls itself with OK, which reaches super because detailContent is now set.
        if (detailContent == null && (type == LoadCompleteType.NETWOEKERROR || type == LoadCompleteType.NOCONTENT)) {
            DynamicDetailContent detailContent = VideoTransactionCache.getInstance().getCachedDetail(contentId);
            if (detailContent == null) {
                detailContent = VideoTransactionCache.getInstance().getDetailContent(videoHashCode);
            }
            if (detailContent != null) {
                DynamicDetailContent copy = detailContent.copy();
                initVideoInfo(copy);
                VideoNode videoNode = copy.getVideoNode();
                if (videoNode != null) {
                    copy.removeVideoNode(videoNode);
                }
                this.detailContent = copy;
                onPageLoadingCompleted(LoadCompleteType.OK);
                bindContent();
                bindDetailInfo();
                return;
            }
        }
        super.onPageLoadingCompleted(type);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // When popping back to the page that owns the cached player, the player is not paused, so
        // it keeps playing through the return.
        boolean popToPrev = isPauseFromBackPress();
        boolean containsVideoView = VideoTransactionCache.getInstance().containsVideoView(videoPlayer);
        if (videoPlayer != null && !(popToPrev && containsVideoView)) {
            videoPlayer.onPause();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        NetworkType.NetworkCategory networkCategory = NetworkType.getNetworkType4(context);
        // Acts only on a valid non-wifi network. Since autoplay is switched off when the toast is
        // shown, the toast appears at most once until autoplay is enabled again.
        if (networkCategory != NetworkType.NetworkCategory.NETWORKTYPE_WIFI
                && networkCategory != NetworkType.NetworkCategory.NETWORKTYPE_INVALID) {
            if (videoPlayer != null && videoPlayer.isInPlayState() && VideoPlayManager.getInstance().autoPlayEnabled) {
                VideoPlayManager.getInstance().setAutoPlayEnabled(false);
                CustomToast.showToast("当前非wifi环境", 1L);
            }
        }
    }

    @Override
    public void onResolutionChanged(int width, int height)
    {
        // The layout is redone only when the reported size differs from the current one.
        if (width != contentWidth || height != contentHeight) {
            contentWidth = width;
            contentHeight = height;
            updateVideoLayout();
        }
    }
    @Override
    protected void onHeaderScrolled(int oldHeight)
    {
        // Header scroll effects are skipped on video pages, whose overlays are driven by player
        // height instead.
        if (videoInfo != null) return;
        super.onHeaderScrolled(oldHeight);
    }

    private void initVideoInfo(DynamicDetailContent itemContent)
    {
        // Runs only the first time. The id comes from contentId, not from the content. The title
        // views are then restyled with white text and shadows so they read over the video.
        if (videoInfo != null) return;
        VideoNode videoNode = itemContent.getVideoNode();
        if (videoNode != null) {
            videoInfo = new VideoNodeInfo();
            videoInfo.id = contentId;
            videoInfo.width = videoNode.width;
            videoInfo.height = videoNode.height;
            videoInfo.uploadId = videoNode.uploadId;
            videoInfo.url = videoNode.url;
            videoInfo.size = videoNode.size;
            videoInfo.duration = videoNode.duration;
            initVideoPlayer();

            titleFollowView.setBackgroundResource(R.drawable.dynamic_ic_shadow_outline);
            titleFollowView.setTextColor(Color.WHITE);
            titleFollowView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.main_ic_video_follow, 0, 0, 0);
            nickTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            nickTitleView.setShadowLayer(2f, BaseUtil.dp2px(mContext, 0), BaseUtil.dp2px(mContext, 1), AppColors.parseColor("#80000000"));
            timeView.setShadowLayer(2f, BaseUtil.dp2px(mContext, 0), BaseUtil.dp2px(mContext, 1), AppColors.parseColor("#80000000"));
            titleFollowView.setShadowLayer(2f, BaseUtil.dp2px(mContext, 0), BaseUtil.dp2px(mContext, 1), AppColors.parseColor("#80000000"));
            if (videoPlayer != null) {
                videoPlayer.setFullModelControllerBottomPadding(BaseUtil.dp2px(mContext, 50));
            }
        }
    }
    private void initVideoPlayer()
    {
        if (videoInfo == null) return;
        // The null check on scrollLayout makes this run only once per view; the stub is inflated
        // and the player attached a single time.
        if (scrollLayout == null) {
            scrollLayout = (ScrollChildLayout) ((ViewStub) findViewById(R.id.dynamic_scroll_layout_vs)).inflate();
            playerParent = (FrameLayout) findViewById(R.id.dynamic_scroll_player_parent);
            bottomCommentLayout = (ViewGroup) findViewById(R.id.dynamic_ll_bottom_comment);
            scrollLayout = (ScrollChildLayout) findViewById(R.id.dynamic_scroll_layout);
            scrollLayout.setTopViewHeightChangeListener(new TopViewHeightChangeListener(this));
            IXmVideoView videoView = VideoTransactionCache.getInstance().getVideoView(videoHashCode);
            // A cached player has a parent in the previous page and must be detached first, since
            // an Android view can have only one parent.
            if (videoView instanceof ICommonVideoPlayer) {
                cachedTransition = VideoTransactionCache.getInstance().getCacheItem(videoHashCode);
                playerFromCache = true;
                canTransitionBack = true;
                videoPlayer = (ICommonVideoPlayer) videoView;
                ViewStatusUtil.removeFromParent(((View) videoView));
                videoPlayer.enableBottomProgress(true);
                videoPlayer.enableShowController(true);
                videoPlayer.showBlurCover(true);
            } else {
                videoPlayer = VideoPlayerFactory.obtainPlayer(mActivity);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // Index 0 keeps the player behind the other children of the player parent.
            playerParent.addView(videoPlayer.getPlayerView(), 0, layoutParams);
            videoPlayer.setResolutionChangeListener(this);
            // Dimensions come from videoInfo so the first layout uses the node's size; later
            // changes arrive through onResolutionChanged.
            contentWidth = videoInfo.width;
            contentHeight = videoInfo.height;
            updateVideoLayout();
            startPlayback();
        }
    }

    private void startPlayback()
    {
        // The transparent background keeps the previous page visible while the player animates
        // from its old bounds.
        if (playerFromCache) {
            mContainerView.setBackgroundColor(Color.TRANSPARENT);
            VideoTransactionAnimator transactionAnimator = new VideoTransactionAnimator(playerParent);
            ViewBounds sourceBounds = VideoTransactionCache.getInstance().getViewBounds(videoHashCode);
            // Tall videos take the branch of updateVideoLayout that never sets a width, so screen
            // width is the default target.
            if (layoutWidth <= 0) {
                layoutWidth = screenWidth2;
            }
            sourceBounds.targetWidth = this.layoutWidth;
            sourceBounds.targetHeight = this.layoutHeight;
            transactionAnimator.setSourceBounds(sourceBounds);
            AnimationParams params = transactionAnimator.prepareEnterParams();
            transactionAnimator.setDuration(300);
            boolean hasTransallate = false;
            // With a cached bitmap, the bitmap is shown during the animation and the callback is
            // told to start play afterwards; otherwise play starts at once.
            if (cachedTransition != null && cachedTransition.bounds != null && cachedTransition.bounds.bitmap != null) {
                hasTransallate = true;
                videoPlayer.setTransitionBitmap(cachedTransition.bounds.bitmap);
            } else {
                videoPlayer.start();
            }
            transactionAnimator.startAnimationAndFinish(params, new PlayAfterAnimationCallback(this, hasTransallate));
            return;
        }

        // A new player plays the node directly and resumes from saved progress only when that
        // progress is above zero.
        videoPlayer.playByNodeInfo(videoInfo);
        long savedProgress = VideoPlayManager.getInstance().getSavedProgress(contentId);
        if (savedProgress > 0) videoPlayer.seekTo(savedProgress);
    }

    private void returnPlayerToCache()
    {
        MainActivity mainActivity = (MainActivity) BaseApplication.getTopActivity();
        // The previous page is shown underneath before the exit animation, which runs from the
        // player's current bounds to the cached source bounds.
        mainActivity.showPreFragment(false, false);
        mContainerView.setBackgroundColor(Color.TRANSPARENT);
        ViewBounds cachedBounds = VideoTransactionCache.getInstance().getViewBounds(videoHashCode);
        ViewBounds sourceBounds = new ViewBounds();
        VideoTransactionCache.captureBounds(videoPlayer.getPlayerView(), sourceBounds);

        // Without cached bounds the target fields keep the defaults of a new ViewBounds.
        if (cachedBounds != null) {
            sourceBounds.targetWidth = cachedBounds.width;
            sourceBounds.targetHeight = cachedBounds.height;
            sourceBounds.targetLeft = cachedBounds.left;
            sourceBounds.targetTop = cachedBounds.top;
        }
        VideoTransactionAnimator transactionAnimator = new VideoTransactionAnimator(playerParent);
        transactionAnimator.setSourceBounds(sourceBounds);
        AnimationParams target = transactionAnimator.createAnimationParams();
        transactionAnimator.startExitAnimation(target, new FinishAfterAnimationCallback(this));
        transitionedBack = true;
    }

    private void updateVideoLayout()
    {
        // Example on a 1080x2340 screen: screenRatio is about 0.46. A 1920x1080 video has ratio
        // about 1.78, so the wide branch runs. fullHeight is 607 and 607/2340 is about 0.26, which
        // is not above 0.82. Since 16f/9f equals the ratio, the height is minHeight, 607, and the
        // width is 1080. A 1080x2400 video, with ratio 0.45, keeps height 2340 with no width set.
        final int heightWithNav = BaseUtil.getHasVirtualNavBarScreenHeight(mActivity);
        final int screenWidth = BaseUtil.getScreenWidth(mActivity);
        float screenRatio = (float) screenWidth / (float) heightWithNav;
        float videoRatio = contentWidth * 1f / contentHeight;

        final int minHeight = (int) (screenWidth * (9f / 16f));
        // The player can shrink no further than a 16:9 box at full screen width.
        scrollLayout.setMinTopViewHeight(minHeight);
        final int fullHeight = (int) (screenWidth * (contentHeight * 1f / contentWidth));
        int playerHeight = heightWithNav;
        int playerWidth = 0;
        if (videoRatio <= screenRatio) {
            // vertical video
        } else {
            // horizontal video
            if (fullHeight * 1f / heightWithNav > MAX_TOP_RATIO) { // too tall at full width: keep full height
                // Full screen height is kept, and the width follows the aspect ratio.
                playerWidth = (int) (videoRatio * heightWithNav);
            } else {
                playerHeight = videoRatio >= 16f / 9f ? minHeight : fullHeight;
                playerWidth = screenWidth;
            }
        }
        // The scroll layout may grow the player back up to the computed height.
        scrollLayout.setMaxTopViewHeight(playerHeight);
        // When opening at the comments, the player starts at the 16:9 minimum.
        if (scrollToComment || rootCommentId > 0) {
            setPlayerHeight(minHeight);
            setPlayerWidth(screenWidth);
        } else {
            setPlayerHeight(playerHeight);
            if (playerWidth > 0) {
                setPlayerWidth(playerWidth);
            }
        }
    }

    void setPlayerHeight(int height)
    {
        // The height is kept in layoutHeight as the enter animation target. The overlays are
        // recomputed for the new height.
        this.layoutHeight = height;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) playerParent.getLayoutParams();
        layoutParams.height = height;
        playerParent.setLayoutParams(layoutParams);
        updateOverlayVisibility(height);
        if (videoPlayer != null) {
            videoPlayer.setFullModelControllerBottomPadding(BaseUtil.dp2px(mContext, 50));
        }
    }

    private void setPlayerWidth(int width)
    {
        this.layoutWidth = width;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) playerParent.getLayoutParams();
        layoutParams.width = width;
        playerParent.setLayoutParams(layoutParams);
        if (videoPlayer != null) {
            // The player is told the new parent size so it can fit its video view.
            videoPlayer.onParentLayoutParamsChange(layoutParams.width, layoutParams.height);
        }
    }

    @Override
    protected void exitPage()
    {
        // Clearing the flag keeps onBackPressed from taking the animated return once the page is
        // exiting.
        if (canTransitionBack) {
            canTransitionBack = false;
        }
        super.exitPage();
    }

    @Override
    protected void updateNickAlpha(int oldHeight)
    {
        // Video pages handle nick visibility in updateOverlayVisibility instead.
        if (videoInfo != null) {
            return;
        }
        super.updateNickAlpha(oldHeight);
    }

    private void updateOverlayVisibility(int heights)
    {
        final boolean followed = detailContent != null && detailContent.isFollowed;
        // When the player fills the whole screen, the title, nick, time and comment hint show over
        // the video with transparent backgrounds. The follow button appears only if the author is
        // not followed. At smaller heights they are hidden and the comment bar turns white.
        if (heights >= screenHeightWithNav) {
            blurView.setAlpha(1f);
            nickTitleView.setAlpha(1f);
            medalView.setAlpha(1f);
            medalView.setAlpha(1f);
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, blurView, medalView, nickLayout, nickTitleView, timeView);
            blurView.setBackgroundColor(Color.TRANSPARENT);
            bottomCommentLayout.setBackgroundColor(Color.TRANSPARENT);

            ViewStatusUtil.setViewsVisibility(View.VISIBLE, bottomCommentShow);
            if (!followed) {
                ViewStatusUtil.setViewsVisibility(View.VISIBLE, titleFollowView);
            }

        } else {
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, blurView, medalView, nickLayout, nickTitleView, timeView);
            bottomCommentLayout.setBackgroundColor(Color.WHITE);
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, bottomCommentShow);
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, titleFollowView);
        }
        if (videoPlayer != null) {
            ViewGroup.LayoutParams layoutParams = playerParent.getLayoutParams();
            videoPlayer.onParentLayoutParamsChange(layoutParams.width, layoutParams.height);
        }
    }

    private void bindDetailInfo()
    {
        // Time, author name and medal are filled only when the detail has loaded.
        if (detailContent != null) {
            timeView.setText(TimeFormatUtil.formatRelativeTime(detailContent.createdTs));
            nickTitleView.setText(detailContent.getAuthorName());
            DynamicDetailContent.updateMedalViewByMedalModel(medalView, detailContent, false);
        }
    }


}
