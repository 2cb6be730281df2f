/*
 * Keeps a video player alive across navigation from a feed item to its detail page. Opening the
 * page snapshots the container's player, parent, layout params and on-screen bounds into a
 * CacheItem keyed by container.hashCode(). Only that key is passed in the fragment arguments.
 * restoreVideoView later takes the entry out and puts the player back into its old parent. A
 * second map, keyed by content id, holds detail data and toggles its isCache flag; both maps live
 * in one lazily created singleton.
 */
package com.ximalaya.ting.android.common.video.tansaction;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.ximalaya.ting.android.common.video.ConchVideoController;
import com.ximalaya.ting.android.common.video.ICommonVideoPlayer;
import com.ximalaya.ting.android.common.video.VideoPlayerFactory;
import com.ximalaya.ting.android.feed.imageviewer.util.ImageViewerUtils;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoView;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.host.util.view.ViewStatusUtil;
import com.ximalaya.ting.android.main.common.manager.MainPageRegistry;
import com.ximalaya.ting.android.main.common.manager.VideoPlayManager;
import com.ximalaya.ting.android.main.common.model.dynamic.DynamicDetailContent;
import com.ximalaya.ting.android.main.common.model.dynamic.item.DynamicItemContent;
import com.ximalaya.ting.android.main.common.view.dynamic.video.VideoContainer;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.Map;

/**
 * {@link VideoTransactionCache} 用于保存视频播放信息。
 * <p>
 * 跳转到全文界面前，把当前视频容器的播放器、父布局、布局参数和位置信息缓存起来，
 * 以容器的 hashCode 作为key 传给全文页面；返回时通过 {@link #restoreVideoView(long, ICommonVideoPlayer)}
 * 把播放器放回原处，并移除这条缓存。
 */
public class VideoTransactionCache {
    /**
     * Holder idiom: the JVM initializes this class on the first getInstance call, and class
     * initialization creates INSTANCE exactly once.
     */
    private static final class SingletonHolder {
        private static final VideoTransactionCache INSTANCE = new VideoTransactionCache();
    }

    public static VideoTransactionCache getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * 获取动态内容对象
     */
    public DynamicDetailContent getDetailContent(long hashCode) {
        // Returns null when the key has no entry, as the sibling getters do.
        CacheItem item = getCacheItem(hashCode);
        return item !=null?item.itemContent:null;
    }

    /**
     * 获取缓存对象
     */
    public CacheItem getCacheItem(long hashCode) {
        // The long key matches the int container hash code that saveVideoState widened when
        // storing it.
        return cacheItems.get(hashCode);
    }

    public  ViewGroup.LayoutParams getLayoutParams(long hashCode){
        CacheItem item=getCacheItem(hashCode);
        return item!=null?item.layoutParams:null;
    }

    public ViewGroup getParentView(long hashCode){
        CacheItem item=getCacheItem(hashCode);
        return item!=null?item.parentView:null;
    }

    /**
     * 获取当前播放组件
     */
    public IXmVideoView getVideoView(long hashCode) {
        CacheItem item = cacheItems.get(hashCode);
        return item !=null?item.videoView:null;
    }

    /**
     * 获取缓存的动态条目内容。
     */
    public DynamicItemContent getItemContent(long hashCode) {
        CacheItem item = cacheItems.get(hashCode);
        return item !=null?item.itemContent:null;
    }

    public ViewBounds getViewBounds(long hashCode) {
        CacheItem item=getCacheItem(hashCode);
        return item!=null?item.bounds:null;
    }

    /**
     * Keyed by contentId and separate from cacheItems; an entry leaves only through
     * removeDetailCache.
     */
    private ArrayMap<Long, DynamicDetailContent> contentCache = new ArrayMap<>();

    public void removeDetailCache(long hashCode){
        // Clearing isCache keeps the flag in step with membership in this map, and an unknown id
        // does nothing.
        DynamicDetailContent content=contentCache.remove(hashCode);
        if (content!=null){
            content.isCache=false;
        }
    }

    /**
     * 缓存的第一次进入数据。
     */
    public static class CacheItem{
        /**
         * hashCode is also the map key. parentView and layoutParams say where restoreVideoView
         * puts the player back.
         */
        public long hashCode;
        public IXmVideoView videoView;
        public DynamicItemContent itemContent;
        public ViewGroup parentView;
        public ViewGroup.LayoutParams layoutParams;
        public ViewBounds bounds;
        public VideoContainer container;
    }

    /**
     * Holds one entry per container hash, and saving the same container again replaces its entry.
     */
    private ArrayMap<Long,CacheItem> cacheItems=new ArrayMap<>();

    private VideoTransactionCache() {
    }

    /**
     * 保存当前初始化视频到缓存
     */
    private void saveVideoState(VideoContainer container) {
        DynamicItemContent itemContent = container.getCurrentItemVideoDetail();
        ICommonVideoPlayer player = (ICommonVideoPlayer) container.getCurrentItemVideoView();

        CacheItem cacheItem=new CacheItem();
        cacheItem.hashCode=container.hashCode();
        ViewBounds bounds = new ViewBounds();
        // With no player yet, bounds come from the player-and-cover parent. Full-size FrameLayout
        // params are stored so the new player fills its parent on restore.
        if (player == null) {
            ViewGroup parent = container.getCurrentVideoContainer();
            captureBounds(container.getPLayerAndCoverParent(), bounds);
            cacheItem.parentView=parent;
            cacheItem.container=container;
            cacheItem. layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);

            /**
             * 当前没有播放器时新建一个。
             */
            player = VideoPlayerFactory.obtainPlayer(BaseApplication.getTopActivity());
            player.setExtraInfo(itemContent);
        } else {
            // The existing player's view is set visible and its own bounds are captured.
            ViewStatusUtil.setViewsVisibility(View.VISIBLE,player.getPlayerView());
            captureBounds(player.getPlayerView(), bounds);

            /**
             * 记录播放器原来的父布局与布局参数。
             */
            View playerView=(View)player;
            cacheItem.layoutParams=playerView.getLayoutParams();
            cacheItem.parentView=(ViewGroup)playerView.getParent();
            cacheItem.container=container;

            player.setFeedId(itemContent.contentId);
        }
        /**
         * 如果不在播放状态，保存封面图。
         */
        if (!player.isInPlayState()){
            bounds.coverBitmap=container.getCoverBitmap();
        }


        XmLogger2.info("xm_conch","isInPlayState "+ player.isInPlayState());

        // The entry is stored only after every field is filled, since put is the last step.
        cacheItem.videoView=player;
        cacheItem.bounds=bounds;
        // Both channels get 1.0 when ConchVideoController.voiceOn is set, otherwise 0.
        cacheItem.videoView.setVolume(ConchVideoController.voiceOn?1.0f:0.f, ConchVideoController.voiceOn?1.0f:0.f);
        cacheItem.itemContent=itemContent;


        /**
         * 将配置信息先缓存起来。
         */
        cacheItems.put(cacheItem.hashCode,cacheItem);
    }


    /**
     * 保存动态数据。数据缓存在内存中
     */
    public void cacheDetail(DynamicDetailContent detailContent){
        // Null is ignored, and a later call with the same contentId replaces the stored object.
        if (detailContent!=null) {
            contentCache.put(detailContent.contentId, detailContent);
            detailContent.isCache=true;
        }
    }

    /**
     * 转入到全文界面。
     */
    public void openDynamicContent(VideoContainer container) {
        // A null container opens nothing.
        if (container == null) {
            return;
        }

        // State is saved before the page starts, since the page receives only the hash key and
        // reads the rest from cacheItems.
        DynamicDetailContent data = container.getCurrentItemVideoDetail();
        /**
         * 存入缓存
         */
        saveVideoState(container);

        Fragment fragment = MainPageRegistry.getInstance().getMainPage().newDynamicContentFragment(data.contentId);
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        container.jumpFragmentCreated(fragment);
        // putLong widens the int hashCode, matching the long key used in cacheItems.
        bundle.putLong(HASH_CODE_KEY,container.hashCode());//只传递缓存对应的key
        fragment.setArguments(bundle);
        FragmentNavigator.startFragmentWithAnim(fragment,-1,-1);
    }



    /**
     * 获取缓存的动态数据。
     */
    public DynamicDetailContent getCachedDetail(long contentId) {
        // Null when the id was never cached or has been removed.
        return contentCache.get(contentId);
    }


    /**
     * 转入到全文界面，并打开评论页面
     */
    public void openDynamicComment(VideoContainer container) {
        if (container == null) {
            return;
        }

        DynamicDetailContent data = container.getCurrentItemVideoDetail();
        /**
         * 存入缓存
         */
        saveVideoState(container);

        // Same flow as openDynamicContent, but the page comes from the comment-opening factory.
        Fragment fragment = MainPageRegistry.getInstance().getMainPage().newDynamicContentFragmentByComment(data.contentId);
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putLong(HASH_CODE_KEY,container.hashCode());
        container.jumpFragmentCreated(fragment);
        fragment.setArguments(bundle);
        FragmentNavigator.startFragmentWithAnim(fragment,-1,-1);
    }

    public static final String HASH_CODE_KEY="hash_code";

    /**
     * 将属性转移到新的播放器组件上。
     */
    public void restoreVideoView(long hashCode,ICommonVideoPlayer videoView) {
        // Removing first makes restore one-shot, so a second call with the same key finds nothing
        // and does nothing.
        CacheItem cacheItem=cacheItems.remove(hashCode);//取出后即从缓存中移除
        if (cacheItem!=null) {
            View video;
            // With no cached player, the passed player's view is used and also stored into the
            // entry.
            if (cacheItem.videoView == null) {
                /**
                 * 没有缓存的播放器，使用传入的播放器
                 */
                video = videoView.getPlayerView();
                cacheItem.videoView=videoView;
            } else {
                video = (View) cacheItem.videoView;
            }
            ICommonVideoPlayer player = (ICommonVideoPlayer) video;
            // Bottom progress, controller and blur cover are turned off before the view returns to
            // the feed.
            player.enableBottomProgress(false);
            player.enableShowController(false);


            player.showBlurCover(false);
            // Volume is 1.0 on both channels when VideoPlayManager reports paused, else 0.
            cacheItem.videoView.setVolume(VideoPlayManager.getInstance().paused?1.0f:0.f, VideoPlayManager.getInstance().paused?1.0f:0.f);

            ViewGroup parent = cacheItem.parentView;
            // Detaching first is required, because addView throws IllegalStateException for a view
            // that still has a parent.
            ViewStatusUtil.removeFromParent(video);//先从原来的父组件中移除
            parent.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = cacheItem.layoutParams;
            // When no params were stored, addView uses the parent's default params.
            if (params!=null){
                parent.addView(video,params);
            }else {
                parent.addView(video);
            }

            // saveVideoState sets a cover bitmap when nothing was playing, and in that case the
            // container is handed this player as its current video view.
            if (cacheItem.bounds.coverBitmap !=null) {
                cacheItem.container.setCurrentItemVideoView((ICommonVideoPlayer) cacheItem.videoView);
            }


            // The container's player callbacks are replayed so its UI matches the returned player.
            // If the passed player reports an error, onError is called with zeros; otherwise
            // onStart is called, followed by onRenderingStart with 0.
            if (cacheItem.container !=null) {
                /**
                 * 同步容器的播放状态。
                 */
                if (videoView.isPlayError()) {
                    /**
                     * 播放器已经报告播放错误
                     */
                    cacheItem.container.onError(cacheItem.container.getCurrentUrl(), 0, 0);
                } else {
                    cacheItem.container.onStart(cacheItem.container.getCurrentUrl());

                    cacheItem.container.onRenderingStart(cacheItem.container.getCurrentUrl(), 0);
                }
            }
        }
    }

    /**
     * A linear scan that compares by reference, so an equal but distinct player object does not
     * match.
     */
    public boolean containsVideoView(IXmVideoView xmVideoView) {
        for (Map.Entry<Long, CacheItem> item : cacheItems.entrySet()) {
            if (item!=null&&item.getValue()!=null&&item.getValue().videoView==xmVideoView){
                return true;
            }
        }
        return false;
    }

    public static void captureBounds(
            View sourceView, ViewBounds params
    ) {
        // A null view or null params leaves params untouched, after
        // ImageViewerUtils.throwIfEnabled is called with a description.
        if (sourceView == null || params == null) {
            // Don't capture if either view is null
            ImageViewerUtils.throwIfEnabled(true, "sourceView = " + sourceView + ",params = " + params);
            return;
        }
        /**
         * 获取view 在屏幕上的坐标
         */
        int[] l = new int[2];
        // The position is in absolute screen pixels, so it includes the status bar offset. The
        // size is the last measured size, which is 0 for a view never measured.
        sourceView.getLocationOnScreen(l);
        params.left = l[0];
        params.top = l[1];

        params.width = sourceView.getMeasuredWidth();
        params.height = sourceView.getMeasuredHeight();
    }
}
