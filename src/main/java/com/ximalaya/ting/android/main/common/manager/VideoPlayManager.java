/*
 * Process-wide coordinator for inline video in list views. It tracks one bound video view per
 * ListView, starts or pauses the first suitable visible video, and pools released players through
 * soft references for reuse. It also keeps per-video state: saved playback positions, a ten-entry
 * access-ordered info cache with a thirty-minute expiry check, and blurred cover bitmaps held
 * weakly by URL and by id. Scroll callbacks are routed to listener sets grouped by an arbitrary
 * key. The pool has its own lock because players are added to it from a background task.
 */
package com.ximalaya.ting.android.main.common.manager;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import androidx.collection.ArrayMap;

import com.ximalaya.ting.android.common.video.ICommonVideoPlayer;
import com.ximalaya.ting.android.common.video.tansaction.VideoTransactionCache;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.video.IXmVideoView;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.main.common.model.VideoInfoBean;
import com.ximalaya.ting.android.main.common.view.dynamic.video.VideoContainer;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

public class VideoPlayManager {

    /**
     * Value of currentPosition meaning no item is selected; the constructor starts with it.
     */
    public static final int INVALID_POSITION = -1;

    private static final int MAX_CACHE_SIZE = 10;

    /**
     * Cached info older than this, measured from the timestamp cacheVideoInfo sets, counts as
     * expired: 30 × 60 × 1000 = 1,800,000 ms.
     */
    public static final long CACHE_EXPIRE_MILLIS = 30 * 60 * 1000L; // 30分钟过期

    private static VideoPlayManager instance;
    private IXmVideoView currentVideoView;
    /**
     * One slot per ListView, holding the video view most recently bound in that list.
     */
    private ArrayMap<ListView, PlayerSlot> listViewSlots;
    /**
     * Soft references let the VM reclaim pooled players under memory pressure, so
     * getRecycledPlayer can yield null even when the list is not empty.
     */
    private final ArrayList<SoftReference<ICommonVideoPlayer>> playerPool; // 对象池
    /**
     * Written by setPaused, which also calls PlayTools.pause when it is set to true.
     */
    public boolean paused;
    public boolean autoPlayEnabled;
    private int currentPosition;
    /**
     * Created on the first saveProgress call and null until then.
     */
    private Map<Long, Long> progressMap;

    private LinkedHashMap<Long, VideoInfoBean> videoInfoCache;
    private ArrayMap<Object, HashSet<IScrollListener>> scrollListeners;

    /**
     * Static, so cached blur bitmaps are shared by every instance; weak references mean an entry
     * can read back null once the bitmap is collected.
     */
    private static ArrayMap<String, WeakReference<Bitmap>> blurCacheByUrl = new ArrayMap<>();
    private static ArrayMap<Long, WeakReference<Bitmap>> blurCacheById = new ArrayMap<>();

    public VideoPlayManager() {
        paused = false;
        autoPlayEnabled = true;
        currentPosition = INVALID_POSITION;
        // MAX_CACHE_SIZE is only the initial capacity here; the ten-entry limit is enforced by
        // VideoInfoLruCache.removeEldestEntry, and the true flag gives the access order that makes
        // that limit evict the least recently used entry.
        videoInfoCache = new VideoInfoLruCache(this, MAX_CACHE_SIZE, 0.75f, true);
        scrollListeners = new ArrayMap<>();
        listViewSlots = new ArrayMap<>();
        playerPool = new ArrayList<>();
    }

    /**
     * Created lazily on the first call.
     */
    public static VideoPlayManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayManager();
        }
        return instance;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public boolean isCacheExpired(VideoInfoBean bean) {
        // Expired when the bean is missing, has no real URL, or was cached more than
        // CACHE_EXPIRE_MILLIS ago; for example, cached at t and checked at t + 1,800,001 ms gives
        // true.
        return bean == null || TextUtils.isEmpty(bean.getRealUrl()) || System.currentTimeMillis() - bean.getTimestamp() > CACHE_EXPIRE_MILLIS;
    }

    public void resumeVisibleVideo(ListView listView) {
        updateVisibleVideo(listView, true);
    }

    public void releaseVideoView(IXmVideoView videoView) {
        // Only a playing view is released; a paused or stopped one is left as it is, but its slots
        // are still removed below.
        if (videoView != null && videoView.isPlaying()) {
            videoView.release(true);
        }
        // Iterates backwards so removeAt does not shift entries still to be visited; every slot
        // holding this exact view is dropped, and a null view removes nothing.
        for (int i = listViewSlots.size() - 1; i >= 0; i--) {
            PlayerSlot slot = listViewSlots.valueAt(i);
            if (slot != null && videoView != null && slot.videoView == videoView) {
                listViewSlots.removeAt(i);
            }
        }
    }

    public void cacheVideoInfo(long videoId, VideoInfoBean bean) {
        if (videoInfoCache != null) {
            // bean must be non-null, since it is stamped with the current time, which
            // isCacheExpired later compares against.
            bean.setTimestamp(System.currentTimeMillis());
            videoInfoCache.put(videoId, bean);
        }
    }

    public VideoInfoBean getCachedVideoInfo(long videoId) {
        if (videoInfoCache != null) {
            // Expiry is not checked here; a hit also moves the entry to most recent in the access
            // order.
            return videoInfoCache.get(videoId);
        }
        return null;
    }

    public void removeScrollListener(Object key, IScrollListener listener) {
        HashSet<IScrollListener> listeners = scrollListeners.get(key);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Creates the set on the first add for a key; adding the same listener twice keeps one copy.
     */
    public void addScrollListener(Object key, IScrollListener listener) {
        HashSet<IScrollListener> listeners = scrollListeners.get(key);
        if (listeners == null) {
            listeners = new HashSet<>();
            listeners.add(listener);
            this.scrollListeners.put(key, listeners);
        } else {
            listeners.add(listener);
        }
    }

    /**
     * Calls onScroll on every listener registered under the key; an unknown key is ignored.
     */
    public void notifyScroll(Object key) {
        HashSet<IScrollListener> listeners = scrollListeners.get(key);
        if (listeners == null) {
            return;
        }
        for (IScrollListener listener : listeners) {
            if (listener != null) {
                listener.onScroll(key);
            }
        }
    }

    public void clearScrollListeners(Object key) {
        // Removes the whole key, then empties the removed set.
        HashSet<IScrollListener> listeners = scrollListeners.remove(key);
        if (listeners != null) {
            listeners.clear();
        }
    }

    public void pauseVisibleVideo(ListView listView) {
        updateVisibleVideo(listView, false);
    }

    public interface IScrollListener {
        boolean onScrollStateChange(Object key, int scrollState, int firstVisibleIndex, int lastVisibleIndex);

        void onScroll(Object key);
    }

    public void dispatchScrollState(Object key, int scrollState, int firstVisibleIndex, int lastVisibleIndex) {
        HashSet<IScrollListener> listeners = scrollListeners.get(key);
        if (listeners == null) {
            return;
        }

        // Listeners are asked in HashSet order, which is unspecified, and the first one returning
        // true ends the dispatch, so the rest are not told.
        for (IScrollListener listener : listeners) {
            if (listener != null && listener.onScrollStateChange(key, scrollState, firstVisibleIndex, lastVisibleIndex)) {
                break;
            }
        }
    }

    public void recyclePlayer(IXmVideoView videoView) {
        if (videoView instanceof ICommonVideoPlayer) {
            // Release runs on a background task before the player enters the pool, so pooled
            // players are already released; views that are not ICommonVideoPlayer are neither
            // released nor pooled.
            MyAsyncTask.execute(() -> {
                videoView.release(true);
                synchronized (playerPool) {
                    playerPool.add(new SoftReference<>((ICommonVideoPlayer) videoView));
                }
            });
        }
    }


    public void setPaused(boolean paused) {
        this.paused = paused;
        // Only pausing has a side effect; setting false clears the flag without resuming anything.
        if (paused) {
            PlayTools.pause(BaseApplication.getMyApplicationContext());
        }
    }

    public void setAutoPlayEnabled(boolean enable) {
        this.autoPlayEnabled = enable;
    }


    public void saveProgress(long videoId, long progress) {
        if (progressMap == null) {
            progressMap = new HashMap<>();
        }
        // Overwrites any earlier value for the same id.
        progressMap.put(videoId, progress);
    }

    public long getSavedProgress(long videoId) {
        Long progress = progressMap != null ? progressMap.get(videoId) : null;
        // An unknown id, or no saves yet, gives 0.
        return progress != null ? progress : 0;
    }

    /**
     * Walks the visible children from first to last and acts on at most one. To play, it starts
     * the first VideoContainer whose view is not playing and may play; to pause, it stops at the
     * first playing view not held by VideoTransactionCache.
     */
    private void updateVisibleVideo(ListView listView, boolean shouldPlay) {
        int headerViewCount = listView.getHeaderViewsCount();
        // Positions are shifted by the header count, and index minus firstVisibleFlatPos maps back
        // to a child index; for example, with 1 header, first visible 3 and last 5, the loop runs
        // 2..4 and reads children 0..2.
        int firstVisibleFlatPos = listView.getFirstVisiblePosition() - headerViewCount;
        int lastVisibleFlatPos = listView.getLastVisiblePosition() - headerViewCount;
        for (int index = firstVisibleFlatPos; index <= lastVisibleFlatPos; index++) {
            View childView = listView.getChildAt(index - firstVisibleFlatPos);
            // Missing children, non-container children and containers with no current video view
            // are skipped.
            if (childView == null) {
                continue;
            }
            if (childView instanceof VideoContainer) {
                VideoContainer container = (VideoContainer) childView;
                IXmVideoView videoView = container.getCurrentItemVideoView();
                if (videoView == null) {
                    continue;
                }
                if (shouldPlay) {
                    // A view that is already playing, or whose container cannot play, is passed
                    // over so a later container can be tried.
                    if (!videoView.isPlaying() && container.canPlay()) {
                        if (videoView instanceof ICommonVideoPlayer) {
                            ((ICommonVideoPlayer) videoView).printfInfo();
                            XmLogger2.log("xm_conch", "isUserVisibleVideoPlaying resume");
                        }
                        // Volume is set before start, and the loop then ends so only one video is
                        // started.
                        container.setVideoVolume();
                        videoView.start();
                        break;
                    }
                } else {
                    // Views held by VideoTransactionCache are left playing and do not end the
                    // loop.
                    if (videoView.isPlaying() && !VideoTransactionCache.getInstance().containsVideoView(videoView)) {
                        if (videoView instanceof ICommonVideoPlayer) {
                            ((ICommonVideoPlayer) videoView).printfInfo();
                            XmLogger2.log("xm_conch", "isUserVisibleVideoPlaying pause");
                        }
                        // The loop stops at the first playing candidate even when canStop is
                        // false, so in that case nothing is paused.
                        if (container.canStop()) {
                            videoView.pause();
                        }
                        break;
                    }
                }
            }
        }
    }

    public void bindVideoView(VideoContainer videoContainer, IXmVideoView videoView) {
        // The container's parent is cast to ListView, so the container must be a direct child of a
        // ListView.
        ListView listView = (ListView) videoContainer.getParent();
        PlayerSlot slot = listViewSlots.get(listView);
        // A different view already bound to this list is released before it is replaced, keeping
        // one bound view per list; rebinding the same view releases nothing.
        if (slot != null && slot.videoView != null && slot.videoView != videoView) {
            slot.videoView.release(true);
        }

        if (slot == null) {
            slot = new PlayerSlot();
            slot.listView = listView;
        }
        slot.videoView = videoView;
        listViewSlots.put(listView, slot);
    }

    public IXmVideoView getVideoView(ListView listView) {
        PlayerSlot slot = listViewSlots.get(listView);
        // Gives null when nothing is bound to this list.
        return slot != null ? slot.videoView : null;
    }

    /**
     * Per-list record stored in listViewSlots.
     */
    private static class PlayerSlot {
        public ListView listView;
        public IXmVideoView videoView;
        public VideoContainer container;
    }

    /**
     * Stores the same bitmap under both keys when each is usable; an empty url or an id of 0 or
     * less skips that key, and each put replaces the earlier reference.
     */
    public void cacheBlurBitmap(long id, String url, Bitmap bitmap) {
        if (!TextUtils.isEmpty(url)) {
            blurCacheByUrl.put(url, new WeakReference<>(bitmap));
        }
        if (id > 0) {
            blurCacheById.put(id, new WeakReference<>(bitmap));
        }
    }

    public Bitmap getBlurBitmap(String url) {
        WeakReference<Bitmap> bitmapWeakRef = blurCacheByUrl.get(url);
        XmLogger2.log("xm_conch", "getBlurFromCache cache " + ((bitmapWeakRef != null ? bitmapWeakRef.get() : "Null")));

        // Gives null when the url was never cached or its bitmap has been collected.
        return bitmapWeakRef != null ? bitmapWeakRef.get() : null;
    }

    public Bitmap getBlurBitmapById(long id) {
        WeakReference<Bitmap> bitmapWeakRef = blurCacheById.get(id);
        XmLogger2.log("xm_conch", "getBlurFromCache cache " + ((bitmapWeakRef != null ? bitmapWeakRef.get() : "Null")));

        // Gives null when the id was never cached or its bitmap has been collected.
        return bitmapWeakRef != null ? bitmapWeakRef.get() : null;
    }

    public void removeListViewSlot(ListView listView) {
        // Drops the slot without releasing its video view; releaseVideoView is the call that
        // releases.
        listViewSlots.remove(listView);
    }

    public ICommonVideoPlayer getRecycledPlayer() {
        synchronized (playerPool) {
            // Takes the oldest pooled entry and removes it even if its reference was cleared;
            // gives null for an empty pool or a collected player, so the caller must be ready to
            // build a new one.
            SoftReference<ICommonVideoPlayer> videoRef = playerPool.size() > 0 ? playerPool.remove(0) : null;
            XmLogger2.log("xm_conch", "recycle player from cache " + videoRef + "  player = " + (videoRef != null ? videoRef.get() : ""));
            return videoRef != null ? videoRef.get() : null;
        }
    }
}
