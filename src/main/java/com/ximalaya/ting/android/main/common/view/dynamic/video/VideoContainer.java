/*
 * Renders one video item of a dynamic feed list: a title, the first text node, a sized cover with
 * a blurred backdrop, and an inline player that autoplays when the item settles on screen. The
 * list binds an item through updateViewByData, which sizes the cover and resets the controls.
 * Scroll callbacks from VideoPlayManager then reach onScrollStateChange, which on Wi‑Fi, at rest
 * and with more than 70% of the item visible goes through requestPlayVideo to cached info or
 * loadVideoInfo, and then to playVideo. Player status callbacks drive the cover, spinner, progress
 * bar and failure view. VideoPlayManager's current position, paused flag, progress store and
 * bitmap caches are shared across containers: a row claims the position when it starts and sets it
 * back to -1 when it pauses, stops, fails or completes.
 */
package com.ximalaya.ting.android.main.common.view.dynamic.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.common.video.ICommonVideoPlayer;
import com.ximalaya.ting.android.common.video.VideoPlayerFactory;
import com.ximalaya.ting.android.common.video.tansaction.VideoTransactionCache;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.framework.manager.BlurTransformation;
import com.ximalaya.ting.android.framework.manager.ImageManager;
import com.ximalaya.ting.android.framework.util.BaseUtil;
import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.framework.util.OneClickHelper;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoPlayStatusListener;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoView;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.receiver.NetWorkChangeReceiver;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.R;
import com.ximalaya.ting.android.main.common.manager.VideoPlayManager;
import com.ximalaya.ting.android.main.common.model.VideoInfoBean;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.TextNode;
import com.ximalaya.ting.android.main.common.model.dynamic.item.VideoNode;
import com.ximalaya.ting.android.main.common.request.CommonMainRequest;
import com.ximalaya.ting.android.main.common.utils.SeaTextUtil;
import com.ximalaya.ting.android.main.common.view.dynamic.DynamicListItemContainer;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频模式container
 */
public class VideoContainer extends DynamicListItemContainer
        implements IXmVideoPlayStatusListener, VideoPlayManager.IScrollListener, NetWorkChangeReceiver.INetWorkChangeListener {
    private static final String TAG = "VideoContainer";
    /**
     * Posted to the main thread by onStop when the player reports a stop from another thread,
     * since setStopViewState changes views.
     */
    private Runnable onStop = () -> setStopViewState();
    private TextView mTvTitle, mTvContent;
    private RelativeLayout mRlParent;//包含内容的父布局，包括playerContainer、封面、进度条等
    private ProgressBar mPlayProgress;//底部视频进度条
    private FrameLayout mVideoContainer;//视频view容器
    private ImageView mVideoMask;//视频模糊背景
    private ImageView mVideoPlay;//视频播放按钮
    private ImageView mVideoCover;//视频封面图
    private ProgressBar mVideoLoading;//视频加载进度

    private VideoNode mVideoNode;//视频信息
    private IXmVideoView mIXmVideoView;

    /**
     * Display size of the cover in pixels, computed by setCoverImage and recomputed by
     * fixCoverWidthAndHeight; it is also the target size for the cover image load and the height
     * given to mRlParent.
     */
    private int mCoverWidth, mCoverHeight;

    /**
     * Duration from the last onStop, used by setStopViewState to place the progress bar; zero
     * until a stop arrives.
     */
    private long mVideoDuration;
    /**
     * Lets only one info request run at a time in loadVideoInfo; both request callbacks clear it.
     */
    private boolean isRequesting;
    /**
     * Content id of the bound item; async callbacks compare their captured id against it to drop
     * results meant for an item this recycled view no longer shows.
     */
    private long mFeedId;

    /**
     * Set by onComplete and cleared by the blocking, progress and rendering callbacks; onStop uses
     * it to store progress 0, and setStopViewState uses it to keep the play button hidden.
     */
    public boolean isComplete;
    /**
     * Set on a player or request error; while it is true, onScrollStateChange won't autoplay.
     * Cleared by resetVideoState or by a successful info request.
     */
    private boolean isLoadFail;
    /**
     * Set by onBlockingEnd so the delayed spinner task in onBlockingStart knows the stall already
     * ended.
     */
    private boolean isBlockEnd;

    private ImageView ivVoice;
    private View loadFailView;
    private VideoInfoBean mVideoInfoBean;
    /**
     * Both thresholds are fractions of mRlParent's measured height; percentVisible needs strictly
     * more than this share on screen.
     */
    private static final float PERCENT_IN_PLAY = 0.7f;//可以播放的时候，view在屏幕内的百分比
    private static final float PERCENT_OUT_STOP = 0.7f;//可以停止的时候，view超出屏幕的百分比

    public VideoContainer(Context context) {
        super(context);
    }

    /**
     * Stores the list index this item is bound to; the index is compared against
     * VideoPlayManager's current position to decide which row owns playback.
     */
    public VideoContainer(Context context, int position) {
        super(context);
        mListPosition = position;
    }

    public VideoContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Assigns mListPosition after the superclass call, so ownership checks against
     * VideoPlayManager's position use the new row index.
     */
    @Override
    public void setPosition(int mListPosition) {
        super.setPosition(mListPosition);
        this.mListPosition = mListPosition;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_item_dynamic_list_type_video;
    }

    @Override
    protected void initViews() {
        XmLogger2.log(TAG,"initViews");
        mTvTitle = findViewById(R.id.main_dynamic_list_title);
        mTvContent = findViewById(R.id.main_dynamic_list_content);
        mRlParent = findViewById(R.id.main_video_rl_parent);
        mVideoContainer = findViewById(R.id.main_video_container);
        mVideoMask = findViewById(R.id.main_video_iv_mask);
        ivVoice = findViewById(R.id.main_video_ic_voice);
        mVideoPlay = findViewById(R.id.main_video_list_video_play);
        mVideoCover = findViewById(R.id.main_video_cover);
        mPlayProgress = findViewById(R.id.main_video_play_progress);
        mVideoLoading = findViewById(R.id.main_video_loading);
        loadFailView = findViewById(R.id.main_video_rl_fail);
        // Flips the shared paused flag, which setVideoVolume reads to pick the icon and the
        // volume; because the flag lives in VideoPlayManager, the choice carries to every
        // container. OneClickHelper drops rapid repeat clicks.
        ivVoice.setOnClickListener(v -> {
            if (!OneClickHelper.getInstance().onClick(v)) {
                return;
            }
            //切换声音开关
            VideoPlayManager.getInstance().setPaused(!VideoPlayManager.getInstance().paused);
            setVideoVolume();
        });
        // Retry reloads info for the currently bound feed; loadVideoInfo ignores the call while a
        // request is already in flight.
        findViewById(R.id.main_video_tv_retry).setOnClickListener(v -> {
            if (!OneClickHelper.getInstance().onClick(v)) {
                return;
            }
            loadVideoInfo(mFeedId);
        });
    }

    /**
     * Shows the failure view and stops the spinner. The position reached is stored on the item so
     * the next playVideo seeks there, and the global current position is released so another item
     * can claim playback.
     */
    @Override
    public void onError(String playUrl, long currPosition, long duration) {
        XmLogger2.log(TAG, "video state=onError");
        CustomToast.showDebugFailToast("video Container onError");
        isLoadFail = true;
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, loadFailView);
        setPlayAnimationState(false);
        if (mDetailContent != null) {
            mDetailContent.mCurrentProgress = currPosition;
        }
        VideoPlayManager.getInstance().setCurrentPosition(-1);
    }

    /**
     * Hides the play button and claims the global current position for this row.
     */
    @Override
    public void onStart(String playUrl) {
        XmLogger2.log(TAG, "video state=onStart");
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mVideoPlay);
        VideoPlayManager.getInstance().setCurrentPosition(mListPosition);
    }

    /**
     * Waits one second before showing the spinner so short stalls don't flash it; if onBlockingEnd
     * arrived in the meantime, isBlockEnd suppresses it. The task resets isBlockEnd in either
     * case, so each stall starts clean.
     */
    @Override
    public void onBlockingStart(String playUrl) {
        XmLogger2.log(TAG, "video state=onBlockingStart");
        isComplete = false;
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, loadFailView);
        postDelayed(() -> {
            if (!isBlockEnd) {
                setPlayAnimationState(true);
            }
            isBlockEnd = false;
        }, 1000);
    }

    @Override
    public void onBlockingEnd(String playUrl) {
        XmLogger2.log(TAG, "video state=onBlockingEnd");
        isBlockEnd = true;
        setPlayAnimationState(false);
    }

    @Override
    public void onProgress(String playUrl, long currPosition, long duration) {
        XmLogger2.log(TAG, "video state=onProgress，curPosition=" + currPosition + "，duration=" + duration);
        isComplete = false;
        // Multiplies before dividing so the long math keeps precision, e.g. max 100, position
        // 30000, duration 120000 gives 25. A non-positive duration leaves the bar as is.
        if (duration <= 0) {
            return;
        }
        int progress = (int) (currPosition * mPlayProgress.getMax() / duration);
        mPlayProgress.setProgress(progress);
    }

    /**
     * The first rendered frame hides the cover and the failure view, then resizes the layout to
     * the real video dimensions now that the player knows them.
     */
    @Override
    public void onRenderingStart(String playUrl, long currPosition) {
        XmLogger2.log(TAG, "video state=onRenderingStart");
        isComplete = false;
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mVideoCover, loadFailView);
        fixCoverWidthAndHeight(mIXmVideoView);
    }

    /**
     * Releases the global position and saves the progress in two places: in VideoPlayManager keyed
     * by feed id, and on the item, which playVideo seeks to on resume.
     */
    @Override
    public void onPause(String playUrl, long currPosition, long duration) {
        XmLogger2.log(TAG, "video state=onPause");
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, mVideoPlay);
        setPlayAnimationState(false);
        VideoPlayManager.getInstance().setCurrentPosition(-1);
        VideoPlayManager.getInstance().saveProgress(mFeedId, currPosition);
        if (mDetailContent != null) {
            mDetailContent.mCurrentProgress = currPosition;
        }
    }

    /**
     * After playback completes, progress resets to 0 so the next start begins at the head;
     * otherwise the stop position is kept. The view reset is skipped while VideoTransactionCache
     * holds this player, and it is moved to the main thread when the callback arrives on another
     * thread.
     */
    @Override
    public void onStop(String playUrl, long curPosition, long duration) {
        XmLogger2.log(TAG, "video state=onStop");
        if (mDetailContent != null) {
            mDetailContent.mCurrentProgress = isComplete ? 0 : curPosition;
        }
        this.mVideoDuration = duration;

        if (!VideoTransactionCache.getInstance().containsVideoView(mIXmVideoView)) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                ThreadUtil.postToMain(onStop);
            }else {
                setStopViewState();
            }
        }
    }

    /**
     * 修复视频的宽高
     */
    private void fixCoverWidthAndHeight(IXmVideoView videoView) {
        // Needs a player that exposes the real video size; a zero or negative size means the size
        // isn't known yet, so nothing changes.
        if (!(videoView instanceof ICommonVideoPlayer)) {
            return;
        }
        ICommonVideoPlayer player = (ICommonVideoPlayer) videoView;
        if (player.getVideoWidth() <= 0 || player.getVideoHeight() <= 0) {
            return;
        }
        // Recomputes only when both dimensions differ from the current cover size, writing them
        // into the video node so later binds use them. Example with a 1080 px screen and 432 dp at
        // density 3 (1296 px, container scale 0.833): a 1920x1080 video has ratio 1.778, wider
        // than the scale, giving 1080x607; a 720x1280 video has ratio 0.5625, giving 729x1296.
        if (player.getVideoWidth() != mCoverWidth && player.getVideoHeight() != mCoverHeight) {
            mVideoNode.width = player.getVideoWidth();
            mVideoNode.height = player.getVideoHeight();
            //所有宽高的逻辑集合到这里
            int width = mVideoNode.width;
            int height = mVideoNode.height;
            //需要适配的最大宽高也要用屏幕宽
            int screenWidth = BaseUtil.getScreenWidth(getContext());
            int maxHeight = BaseUtil.dp2px(getContext(), 432);
            float coverRatio = ((float) width) / height;
            float frameLayoutScale = ((float) screenWidth) / maxHeight;//容器比例
            boolean widthMoreFrameLayout = coverRatio >= frameLayoutScale;
            if (widthMoreFrameLayout) {//宽度更宽一些，以屏幕宽为准
                mCoverWidth = screenWidth;
                mCoverHeight = (int) (mCoverWidth / coverRatio);
            } else {//高度足够，以最大高度为准
                mCoverHeight = maxHeight;
                mCoverWidth = (int) (mCoverHeight * coverRatio);
            }
            // The player fills mVideoContainer, and mRlParent takes the new height while spanning
            // the full width.
            setVideoPlayerLayoutParams();
            ViewGroup.LayoutParams currParams = mRlParent.getLayoutParams();
            currParams.height = mCoverHeight;
            currParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            mRlParent.setLayoutParams(currParams);
        }
    }

    /**
     * Obtains a player tied to the top activity with its own progress bar and controller turned
     * off, since this container draws its own progress bar and play button. On failure
     * mIXmVideoView stays null and playVideo returns early.
     */
    private void initVideoPlayer() {
        try {
            ICommonVideoPlayer player = VideoPlayerFactory.obtainPlayer(BaseApplication.getTopActivity());
            player.enableBottomProgress(false);
            player.enableShowController(false);
            player.setExtraInfo(mDetailContent);
            mIXmVideoView = player;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the player from whatever parent holds it, because a view can have only one parent
     * before addView. Requires mIXmVideoView to be non-null.
     */
    public void removeVideoParent() {
        ViewGroup parent = (ViewGroup) ((View) mIXmVideoView).getParent();
        if (parent != null) {
            parent.removeView((View) mIXmVideoView);
        }
    }

    /**
     * Non-positive ids and calls made during an in-flight request are ignored. The spinner shows
     * and the failure view hides until the response arrives.
     */
    private void loadVideoInfo(long feedId) {
        if (feedId <= 0) {
            return;
        }
        if (isRequesting) {
            return;
        }
        isRequesting = true;
        setPlayAnimationState(true);
        loadFailView.setVisibility(View.INVISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("feedId", Long.toString(feedId));
        CommonMainRequest.getDynamicVideoInfo(params, new IDataCallBack<VideoInfoBean>() {
            @Override
            public void onSuccess(@Nullable VideoInfoBean videoInfoBean) {
                isRequesting = false;
                isLoadFail = false;
                // A response for a feed this recycled view no longer shows is dropped, though the
                // flags are still reset.
                if (videoInfoBean == null || feedId != mFeedId) {
                    return;
                }
                playVideo(videoInfoBean);
                // Cached after playback starts, so requestPlayVideo can reuse it until
                // VideoPlayManager reports it expired.
                VideoPlayManager.getInstance().cacheVideoInfo(feedId, videoInfoBean);
            }

            @Override
            public void onError(int code, String message) {
                // Stops the spinner and shows the failure view with its retry button; isLoadFail
                // blocks autoplay until a reset.
                isRequesting = false;
                isLoadFail = true;
                if (ConstantsOpenSdk.isDebug) {
                    CustomToast.showToast(message);
                }
                setPlayAnimationState(false);
                loadFailView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 判断view的某个百分比是否可见
     *
     * @param percent 百分比
     * @return 是否可见
     */
    private boolean percentVisible(float percent) {
        // getLocalVisibleRect gives the visible part in the view's own coordinates, so a top above
        // 0 means the top is clipped and a bottom below the height means the bottom is clipped.
        // Example: height 400 with rect.top 100 gives 0.75, above 0.7, so true; rect.bottom 240
        // gives 0.6, so false. An unmeasured view counts as not visible.
        boolean result = false;
        int height = mRlParent.getMeasuredHeight();
        if (height == 0) {
            return result;
        }
        Rect rect = new Rect();
        //返回false表示整个view都无法显示在屏幕上,返回true标识可以显示在屏幕上，可以继续判断
        if (mRlParent.getLocalVisibleRect(rect)) {
            float visiblePercent;
            if (rect.top > 0) {//顶部被遮挡，计算出view露出部分的百分比
                visiblePercent = (float) (height - rect.top) / height;
            } else if (rect.bottom > 0 && rect.bottom < height) {//对应情况上相反
                visiblePercent = (float) rect.bottom / height;
            } else {//在屏幕中间
                visiblePercent = 1;
            }
            if (visiblePercent > percent) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 真实播放视频
     */
    private void playVideo(VideoInfoBean videoInfoBean) {
        // Needs an info bean with a non-empty real url.
        if (videoInfoBean == null || TextUtils.isEmpty(videoInfoBean.getRealUrl())) {
            return;
        }
        mVideoInfoBean = videoInfoBean;
        //将全局播放序号设置为自身的，因为view复用，所以存在顺序可能有变化
        if (VideoPlayManager.getInstance().getCurrentPosition() == -1) {
            VideoPlayManager.getInstance().setCurrentPosition(mListPosition);
        }
        //添加Player
        if (mIXmVideoView == null) {
            initVideoPlayer();
        }
        if (mIXmVideoView == null) {
            return;
        }
        //去除该播放器的原父控件
        removeVideoParent();
        // Resets any previous playback and re-registers this container as a listener around the
        // re-parenting, so a player reused from another row reports here.
        mIXmVideoView.release(true);
        mIXmVideoView.removeXmVideoStatusListener(this);
        setVideoPlayerLayoutParams();
        mVideoContainer.setVisibility(View.VISIBLE);
        mVideoContainer.addView((View) mIXmVideoView);
        mIXmVideoView.addXmVideoStatusListener(this);
        //设置视频播放地址
        mIXmVideoView.setVideoPath(mVideoInfoBean.getRealUrl());
        setVideoVolume();
        //需要进度则跳转进度
        long progress = 0;
        if (mDetailContent != null) {
            progress = mDetailContent.mCurrentProgress;
        }
        // Seeks to the stored progress before starting; 0 plays from the beginning.
        mIXmVideoView.seekTo(progress);
        XmLogger2.log(TAG, "seekTo，progress = " + progress);
        //真正播放视频
        mIXmVideoView.start();
        // Only a player whose container sits directly in a ListView is bound in VideoPlayManager.
        if (getParent() instanceof ListView) {
            VideoPlayManager.getInstance().bindVideoView(this, mIXmVideoView);
        }
    }

    /**
     * 请求播放的时候，判断是否需要播放，需要则走loadVideoInfo，再走playVideo
     */
    private void requestPlayVideo() {
        //如果当前播放序号不是自身，则重置为-1
        int currentPosition = VideoPlayManager.getInstance().getCurrentPosition();
        // If another row holds the global position, it is released so playVideo can claim it for
        // this row.
        if (currentPosition != mListPosition && currentPosition != -1) {
            VideoPlayManager.getInstance().setCurrentPosition(-1);
        }
        // Cached info is used directly unless VideoPlayManager reports it expired, in which case a
        // fresh request is made.
        VideoInfoBean videoInfoBean = VideoPlayManager.getInstance().getCachedVideoInfo(mFeedId);
        //缓存的视频数据需要刷新时重新请求
        boolean needRefresh = VideoPlayManager.getInstance().isCacheExpired(videoInfoBean);
        if (needRefresh) {
            loadVideoInfo(mFeedId);
        } else {
            playVideo(videoInfoBean);
        }
    }

    /**
     * Returns the row to its idle look when bound: empty progress, play button shown, failure
     * cleared, and a voice icon that matches the shared paused flag, as in setVideoVolume.
     */
    private void resetVideoState() {
        mPlayProgress.setProgress(0);
        if (VideoPlayManager.getInstance().paused) {
            ivVoice.setImageResource(R.drawable.main_ic_video_has_voice);
        } else {
            ivVoice.setImageResource(R.drawable.main_ic_video_no_voice);
        }
        loadFailView.setVisibility(View.INVISIBLE);
        mVideoPlay.setVisibility(View.VISIBLE);
        isLoadFail = false;
    }

    @Override
    protected void updateViewByData() {
        super.updateViewByData();
        XmLogger2.log(TAG,"updateViewByData");
        if (TextUtils.isEmpty(mDetailContent.title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(SeaTextUtil.replaceEmojiWithImages(getContext(), mDetailContent.title));
        }
        List<TextNode> textNodes = mDetailContent.mTextNodes;
        if (ToolUtil.isEmptyCollects(textNodes)) {
            mTvContent.setVisibility(View.GONE);
        } else {
            TextNode textNode = textNodes.get(0);
            if (textNode == null || TextUtils.isEmpty(textNode.getParseText())) {
                mTvContent.setVisibility(View.GONE);
            } else {
                // A non-positive row count leaves the TextView's previous max lines in place on a
                // recycled view.
                if (textNode.row > 0) {
                    mTvContent.setMaxLines(textNode.row);
                }
                mTvContent.setVisibility(View.VISIBLE);
                mTvContent.setText(textNode.getParseText());
            }
        }
        mFeedId = mDetailContent.contentId;
        mVideoNode = mDetailContent.mVideoNodes.get(0);
        //动态图片
        setCoverImage(mVideoCover, mVideoMask, mVideoNode.cover);
        resetVideoState();
    }

    /**
     * Sizes the cover from the node's stored size with the same fit rule as
     * fixCoverWidthAndHeight: wide covers take the screen width, tall ones take the 432 dp height.
     * A zero height returns early instead of producing an infinite ratio.
     */
    private void setCoverImage(ImageView coverView, ImageView coverMask, String coverUrl) {
        if (coverView == null) {
            return;
        }
        //如果宽高都没有信息的情况下，不能显示图片
        if (mVideoNode == null) {
            return;
        }
        //所有宽高的逻辑集合到这里
        int width = mVideoNode.width;
        int height = mVideoNode.height;
        if (height == 0) {
            return;
        }
        //需要适配的最大宽高也要用屏幕宽
        int screenWidth = BaseUtil.getScreenWidth(getContext());
        int maxHeight = BaseUtil.dp2px(getContext(), 432);
        float coverRatio = ((float) width) / height;
        float frameLayoutScale = ((float) screenWidth) / maxHeight;//容器比例
        boolean widthMoreFrameLayout = coverRatio >= frameLayoutScale;
        if (widthMoreFrameLayout) {//宽度更宽一些，以屏幕宽为准
            mCoverWidth = screenWidth;
            mCoverHeight = (int) (mCoverWidth / coverRatio);
        } else {//高度足够，以最大高度为准
            mCoverHeight = maxHeight;
            mCoverWidth = (int) (mCoverHeight * coverRatio);
        }
        // The cover gets the exact computed size, capped at the screen width and 432 dp; the
        // parent and the blur mask span the full width at the cover height.
        ViewGroup.LayoutParams currParams = coverView.getLayoutParams();
        currParams.width = mCoverWidth;
        currParams.height = mCoverHeight;
        coverView.setLayoutParams(currParams);
        coverView.setMaxWidth(screenWidth);
        coverView.setMaxHeight(maxHeight);
        //显示cover
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, coverView);
        //处理封面图和背景
        disPlayAndCache(mFeedId, coverUrl);
        setVideoPlayerLayoutParams();
        ViewGroup.LayoutParams currMRlParentParams = mRlParent.getLayoutParams();
        currMRlParentParams.height = mCoverHeight;
        currMRlParentParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        mRlParent.setLayoutParams(currMRlParentParams);
        ViewGroup.LayoutParams params = coverMask.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = mCoverHeight;
        coverMask.setLayoutParams(params);
    }

    /**
     * 设置视频播放容器的布局参数
     */
    public void setVideoPlayerLayoutParams() {
        if (mIXmVideoView != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            ((View) mIXmVideoView).setLayoutParams(params);
        }
    }

    /**
     * Loads the cover at the computed size and builds the blurred backdrop in the callback,
     * reusing VideoPlayManager's cached blur for the url when one exists.
     */
    private void disPlayAndCache(long feedId, String videCoverUrl) {
        ImageManager.from(getContext()).displayImage(mVideoCover, videCoverUrl, R.drawable.host_image_default_f3f4f5,
                mCoverWidth, mCoverHeight, (url, bitmap) -> {
                    // Compares the id captured at call time with the current one, so a load that
                    // finishes after the view was rebound doesn't paint another item's backdrop.
                    if (mFeedId != feedId) {
                        return;//feedId不一致，不处理
                    }
                    Bitmap blurBmp = VideoPlayManager.getInstance().getBlurBitmap(videCoverUrl);
                    if (blurBmp != null) {//用缓存的模糊背景
                        if (mVideoMask != null) {
                            mVideoMask.setImageBitmap(blurBmp);
                        }
                    } else {
                        if (bitmap != null) {
                            //处理模糊背景
                            BlurTransformation transformation = new BlurTransformation(false, 50, 15, url);
                            transformation.recyclerSource(false);
                            Bitmap bitmapToSet = transformation.transform(bitmap);
                            if (bitmapToSet != null) {
                                VideoPlayManager.getInstance().cacheBlurBitmap(mFeedId, videCoverUrl, bitmapToSet);
                                if (mVideoMask != null) {
                                    mVideoMask.setImageBitmap(bitmapToSet);
                                }
                            }
                        }
                    }
                });
        //先用缓存
        Bitmap blurBmp = VideoPlayManager.getInstance().getBlurBitmap(videCoverUrl);
        // Applied right away, so a cached backdrop shows before the image load calls back.
        if (blurBmp != null) {//用缓存的模糊背景
            if (mVideoMask != null) {
                mVideoMask.setImageBitmap(blurBmp);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        XmLogger2.log(TAG, "onAttachedToWindow" + mIXmVideoView);
        VideoPlayManager.getInstance().addScrollListener(getParent(), this);
        NetWorkChangeReceiver.addListener(this);
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, mVideoContainer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        XmLogger2.log(TAG, "onDetachedFromWindow" + mIXmVideoView);
        VideoPlayManager.getInstance().removeScrollListener(getParent(), this);
        NetWorkChangeReceiver.removeListener(this);
        if (mIXmVideoView != null) {
            VideoPlayManager.getInstance().releaseVideoView(mIXmVideoView);
        }
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mVideoContainer);
        mVideoMask.setImageBitmap(null);
        mVideoCover.setImageResource(0);
        mVideoCover.setBackground(null);
        mVideoCover.setImageBitmap(null);

    }

    /**
     * 返回可以播放的状态，当view在屏幕内的百分比达到某个值可以播放
     */
    public boolean canPlay() {
        return percentVisible(PERCENT_IN_PLAY);
    }

    /**
     * 返回可以停止的状态
     */
    public boolean canStop() {
        // Uses the same 0.7 threshold as canPlay, so both methods return the same result.
        return percentVisible(PERCENT_OUT_STOP);
    }

    /**
     * Returns an empty string when no info has been played yet.
     */
    public String getCurrentUrl() {
        return mVideoInfoBean != null ? mVideoInfoBean.getRealUrl() : "";
    }

    /**
     * 返回当前ITEM的视频保存容器
     */
    public ViewGroup getCurrentVideoContainer() {
        return mVideoContainer;
    }

    /**
     * 返回播放器和封面所在parent
     */
    public View getPLayerAndCoverParent() {
        return mRlParent;
    }

    /**
     * 返回当前Item的视频详情，用于全局控制
     */
    public DynamicItemContent getCurrentItemVideoDetail() {
        return mDetailContent;
    }

    /**
     * 返回当前Item的自定义VideoView，用于全局控制
     */
    public IXmVideoView getCurrentItemVideoView() {
        return mIXmVideoView;
    }

    /**
     * 设置当前Item的自定义VideoView，用于全局控制
     */
    public void setCurrentItemVideoView(ICommonVideoPlayer videoView) {
        // A player that is already playing is adopted as it is: it is shown, this row listens to
        // it, and this row claims the global position. Otherwise a new play request starts. Either
        // way the layout is resized to the player's video size.
        this.mIXmVideoView = videoView;
        if (videoView.isInPlayState()) {
            mVideoContainer.setVisibility(VISIBLE);
            mIXmVideoView.addXmVideoStatusListener(this);
            VideoPlayManager.getInstance().setCurrentPosition(mListPosition);
        } else {
            //使用一个新的请求进行播放
            requestPlayVideo();
        }
        fixCoverWidthAndHeight(mIXmVideoView);//修复宽高
    }

    /**
     * 设置音量
     */
    public void setVideoVolume() {
        // When the shared paused flag is true, the player plays at volume 1 on both channels and
        // the voice icon shows; when it is false, both channels are 0, so the player is muted.
        boolean autoPaused = VideoPlayManager.getInstance().paused;
        if (autoPaused) {
            ivVoice.setImageResource(R.drawable.main_ic_video_has_voice);
        } else {
            ivVoice.setImageResource(R.drawable.main_ic_video_no_voice);
        }
        if (mIXmVideoView != null) {
            mIXmVideoView.setVolume(autoPaused ? 1 : 0, !autoPaused ? 0 : 1);
        }
    }

    //停止播放, 无关是否在播放，只管try to stop
    // 当前不可见的时候，调用该方法停止
    public void stopPlay() {
        // Requires mIXmVideoView to be non-null. The player is detached and handed back to
        // VideoPlayManager, then onStop is called directly to store progress and reset the view,
        // since the listener was removed first. The global position is released only if this row
        // owns it.
        ViewStatusUtil.removeFromParent((View) mIXmVideoView);
        mIXmVideoView.removeXmVideoStatusListener(this);
        VideoPlayManager.getInstance().recyclePlayer(mIXmVideoView);
        onStop("", mIXmVideoView.getCurrentPosition(), mIXmVideoView.getDuration());
        mIXmVideoView = null;
        if (mListPosition == VideoPlayManager.getInstance().getCurrentPosition()) {
            VideoPlayManager.getInstance().setCurrentPosition(-1);
        }
    }

    /**
     * 父容器滚动时回调
     *
     * @param view 触发滚动的父容器
     */
    @Override
    public void onScroll(Object view) {
        // Only scrolls of this row's own parent list are handled.
        if (getParent() != view) {
            return;
        }
        //如果item不足{@link PERCENT_IN_PLAY}可见，判断该item是否在Playing，如果是则停止。
        if (!percentVisible(PERCENT_IN_PLAY)) {
            // Below 70% visible, a playing player is stopped outright, while an idle one only
            // gives up the global position if this row holds it.
            boolean shouldReleased = false;
            if (mIXmVideoView != null) {
                boolean isPlaying = mIXmVideoView.isPlaying();
                if (!isPlaying && VideoPlayManager.getInstance().getCurrentPosition() == mListPosition) {
                    shouldReleased = true;
                }
                //正在播放则直接停止
                if (isPlaying) {
                    stopPlay();
                } else if (shouldReleased) {//未在播放但仍占用全局播放序号时，重置序号
                    VideoPlayManager.getInstance().setCurrentPosition(-1);
                }
            }
        }
    }

    /**
     * 设置ListView滚动状态改变
     * 滚动停止且item足够可见的时候播放
     */
    @Override
    public boolean onScrollStateChange(Object view, int scrollState, int firstVisibleItem, int visibleItemCount) {
        XmLogger2.log(TAG, "onScrollStateChange = " + scrollState + this.hashCode());
        if (getParent() != view) {
            return false;
        }
        //如果不在wifi环境，不自动播放视频
        if (!NetworkType.isWifi(getContext())) {
            return false;
        }

        // Acts only when the list comes to rest: a row more than 70% visible that is neither
        // playing nor in a failed state requests playback, and true tells the caller this row took
        // it.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            //当前播放器是否未播放，view的百分比是否可播放，是否loadFail，如果达到则自动播放
            boolean isPlaying = mIXmVideoView != null && mIXmVideoView.isPlaying();
            boolean inPlay = percentVisible(PERCENT_IN_PLAY);
            boolean notPlayAndNotLoadFail = !isPlaying && !isLoadFail;
            if (inPlay && notPlayAndNotLoadFail) {
                requestPlayVideo();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // On a mobile connection (neither Wi‑Fi nor invalid), a playing row turns autoplay off and
        // shows a notice; the autoPlayEnabled check limits this to one toast until autoplay is
        // turned back on.
        NetworkType.NetworkCategory netType = NetworkType.getNetworkType4(context);

        //处于非wifi环境，要进行提示且关闭自动播放
        if (netType != NetworkType.NetworkCategory.NETWORKTYPE_WIFI && netType != NetworkType.NetworkCategory.NETWORKTYPE_INVALID) {
            if (mIXmVideoView != null && mIXmVideoView.isPlaying() && VideoPlayManager.getInstance().autoPlayEnabled) {
                VideoPlayManager.getInstance().setAutoPlayEnabled(false);
                CustomToast.showToast("当前非wifi环境", 1L);
            }
        }
    }

    @Override
    public void onComplete(String playUrl, long duration) {
        XmLogger2.log(TAG, "video state=onComplete");
        isComplete = true;
        mPlayProgress.setProgress(mPlayProgress.getMax());
        VideoPlayManager.getInstance().setCurrentPosition(-1);
        if (!VideoTransactionCache.getInstance().containsVideoView(mIXmVideoView)) {
            post(() -> requestPlayVideo());
        }
    }

    /**
     * 设置加载动画状态
     */
    private void setPlayAnimationState(boolean flag) {
        // Showing the spinner also hides the play button; hiding the spinner leaves the play
        // button as it is.
        if (mVideoLoading == null) {
            return;
        }
        if (flag) {
            ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mVideoPlay);
            mVideoLoading.setVisibility(View.VISIBLE);
        } else {
            mVideoLoading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Restores the stopped look: cover visible, player container hidden, and the play button back
     * unless playback completed. The bar shows the stored progress against the last duration, e.g.
     * 60000 of 120000 with a max of 100 gives 50; an unknown duration shows 0.
     */
    private void setStopViewState(){
        if(!isComplete){
            ViewStatusUtil.setViewsVisibility(View.VISIBLE, mVideoPlay);
        }
        setPlayAnimationState(false);
        ViewStatusUtil.setViewsVisibility(View.VISIBLE, mVideoCover);
        ViewStatusUtil.setViewsVisibility(View.INVISIBLE, mVideoContainer);
        long progress = 0;
        if (mDetailContent != null) {
            progress = mDetailContent.mCurrentProgress;
        }
        //设置进度
        if (mVideoDuration > 0) {
            mPlayProgress.setProgress((int) (progress * mPlayProgress.getMax() / mVideoDuration));
        } else {
            mPlayProgress.setProgress(0);
        }
    }

    /**
     * Snapshots the cover through its drawing cache and copies it at the measured size before the
     * cache is destroyed, so the returned bitmap outlives the cache. The cover must have been
     * measured and drawn.
     */
    public Bitmap getCoverBitmap() {
        mVideoCover.setDrawingCacheEnabled(true);
        mVideoCover.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(mVideoCover.getDrawingCache(), 0, 0, mVideoCover.getMeasuredWidth(), mVideoCover.getMeasuredHeight());
        mVideoCover.setDrawingCacheEnabled(false);
        mVideoCover.destroyDrawingCache();
        return bitmap;
    }
}
