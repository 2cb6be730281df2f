/*
 * Caches play URLs fetched ahead of time for the next track in the play list, keyed by track data
 * id and limited to CACHE_URL_COUNT entries. startPrepareNextTrackBuffer requests the next track's
 * URL from TrackUrlChooseManager, stores it through addUrl and, unless only updating, hands it to
 * the player as the pre-buffer URL. getCachePlayUrl later serves a stored URL, preferring a
 * downloaded file when one exists. Each entry keeps its store time and the track's authorization
 * state: these decide whether it may be served (under two hours old, same authorization) and
 * whether it is refetched (over thirty minutes old). Any use-status change from the player service
 * clears the whole cache.
 */
package com.ximalaya.ting.android.opensdk.player.manager;

import android.text.TextUtils;
import android.util.LongSparseArray;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.IUseStatusChangeCallBackForPlayProcess;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;

/**
 * 预加载声音播放Url缓存
 *
 * 缓存：5个，最多缓存URL个数
 * 缓存2个小时
 */
public class TrackInfoPrepareManager implements IUseStatusChangeCallBackForPlayProcess {

    /**
     * Created by getInstance from the first service passed in, and set back to null by release.
     */
    private static TrackInfoPrepareManager instance;
    private XmPlayerService playerService;
    public static final int CACHE_URL_COUNT = 5;
    // 两次预加载同一声音的最小间隔
    public static final int TRACK_INFO_ADVANCE_TIME = 1000 * 60 * 2;

    /**
     * key: dataId value: PrepareMode
     */
    private LongSparseArray<PrepareMode> mPrepareUrlMap = new LongSparseArray<>(CACHE_URL_COUNT);

    /**
     * Together with mLastPrepareTime, lets startPrepareNextTrackBuffer drop repeat requests for
     * the same track within TRACK_INFO_ADVANCE_TIME (two minutes).
     */
    private Track mLastPreBufferTrack;
    private long mLastPrepareTime;

    /**
     * Allows only one URL request at a time. volatile makes the callback's reset visible to
     * callers on other threads.
     */
    private volatile boolean isLoadingPreBufferRequest = false;


    /**
     * Registering here means the instance receives useStatusChange until release removes it.
     */
    private TrackInfoPrepareManager(XmPlayerService service){
        this.playerService = service;
        this.playerService.addUseStatusChangeCallBackForPlayProcess(this);
    }

    @Override
    public void useStatusChange(boolean isPlaying, boolean isKeptPlay) {
        clearCacheUrl();
    }

    /**
     * An existing entry is refreshed in place. When the cache is full, the loop evicts the entry
     * with the largest time, meaning the most recently stored or updated one: with times 100 to
     * 500, the entry at 500 is removed.
     */
    private void addUrl(Track track , String url) {
        PrepareMode mode = mPrepareUrlMap.get(track.getDataId());
        if (mode != null) {
            mode.update(url);
            return;
        }
        if (mPrepareUrlMap.size() >= CACHE_URL_COUNT) {
            long time = 0;
            long removeKey = 0;
            for (int i = 0; i < mPrepareUrlMap.size(); i++) {
                PrepareMode prepareMode = mPrepareUrlMap.valueAt(i);
                if (prepareMode.time > time) {
                    removeKey = mPrepareUrlMap.keyAt(i);
                    time = prepareMode.time;
                }
            }
            mPrepareUrlMap.remove(removeKey);
        }
        mPrepareUrlMap.put(track.getDataId(), new PrepareMode(url , track));
    }


    /**
     * synchronized so that concurrent first calls create only one instance; later calls ignore the
     * argument.
     */
    public synchronized static TrackInfoPrepareManager getInstance(XmPlayerService playerService) {
        if (instance == null) {
            instance = new TrackInfoPrepareManager(playerService);
        }
        return instance;
    }

    /**
     * After this, getInstance builds a new instance with an empty cache and registers it again.
     */
    public static void release() {
        if (instance != null) {
            if (instance.playerService != null) {
                instance.playerService.removeUseStatusChangeCallBackForPlayProcess(instance);
            }
            instance = null;
        }
    }

    public void clearCacheUrl() {
        mPrepareUrlMap.clear();
    }

    /**
     * Returns null when there is no entry or the entry fails isUrlAvailable. An existing
     * downloaded file replaces the stored URL and is returned instead.
     */
    public String getCachePlayUrl(PlayableModel currPlayModel) {
        PrepareMode mode = mPrepareUrlMap.get(currPlayModel.getDataId());
        if (mode != null && mode.isUrlAvailable(currPlayModel)) {
            String file = TrackUrlChooseManager.getInstance().getDownloadUrl(mode.mTrack, true);
            if (!TextUtils.isEmpty(file) && new File(file).exists()) {
                mode.update(file);
                return file;
            }
            return mode.url;
        }
        return null;
    }

    public void startPrepareNextTrackBuffer(final boolean isOnlyUpdateUrl) {
        final XmPlayerService service = XmPlayerService.getPlayerSrvice();
        if(service != null){
            final XmPlayListControl mListControl = service.mListControl;
            if(mListControl != null){
                final Track preBufferTrack = mListControl.getNextPlayTrack();
                if(preBufferTrack == null){
                    return;
                }

                // Repeat calls for the same next track within two minutes stop here.
                if(preBufferTrack.equals(mLastPreBufferTrack) && System.currentTimeMillis() - mLastPrepareTime < TRACK_INFO_ADVANCE_TIME){
                    return;
                }
                mLastPreBufferTrack = preBufferTrack;
                mLastPrepareTime = System.currentTimeMillis();

                PrepareMode mode = mPrepareUrlMap.get(preBufferTrack.getDataId());

                // An entry under 30 minutes old needs no refetch.
                if (mode != null && !mode.needUpdateUrl()) {
                    return;
                }

                // The throttle fields are already updated above, so a call turned away because a
                // request is in flight still starts the two-minute window.
                if(isLoadingPreBufferRequest){
                    return;
                }
                isLoadingPreBufferRequest = true;
                // Captured so the callback sets the pre-buffer URL only if the current model is
                // still the same object (reference comparison).
                final PlayableModel currPlayModel = service.getCurrPlayModel();
                TrackUrlChooseManager.getInstance().getTrackUrl(preBufferTrack, new TrackUrlChooseManager.IPlayUrlGetCallBack() {
                    @Override
                    public void onStartGet() {

                    }

                    @Override
                    public void onSuccess(String url) {
                        addUrl(preBufferTrack, url);
                        if(!isOnlyUpdateUrl) {
                            XmPlayerService innerServiceLoader = XmPlayerService.getPlayerSrvice();
                            if (innerServiceLoader != null && currPlayModel == innerServiceLoader.getCurrPlayModel()) {
                                XmLogger2.log("getTrackUrl preBufferUrl  :  " + url);
                                service.mPlayerControl.setPreBufferUrl(url);
                            }
                        }
                        isLoadingPreBufferRequest = false;
                    }

                    @Override
                    public void onError(int code, String message) {
                        // The flag is cleared on both success and error so that later calls can
                        // request again.
                        isLoadingPreBufferRequest = false;
                    }
                }, false , false);
            }
        }
    }

    class PrepareMode {
        String url;
        boolean isAuthorized;
        long time;
        Track mTrack;

        PrepareMode(String url , Track track) {
            time = System.currentTimeMillis();
            this.url = url;
            mTrack = track;
            if (mTrack != null) {
                isAuthorized = mTrack.isAuthorized();
            }
        }

        public boolean isUrlAvailable(PlayableModel playableModel) {
            // true means the check passes: non-Track models always pass, and tracks pass only if
            // their authorization matches the value recorded when the entry was stored.
            boolean isNeedRefresh = !(playableModel instanceof Track) || ((Track) playableModel).isAuthorized() == isAuthorized;
            // Two hours in milliseconds, 7,200,000.
            int timeoutLimit = 1000 * 60 * 60 * 2;
            return isNeedRefresh && (System.currentTimeMillis() - time) < timeoutLimit;
        }

        public boolean needUpdateUrl() {
            // 1,800,000 ms. Entries this old are refetched, but getCachePlayUrl still serves them
            // until two hours.
            int timeoutLimit = 1000 * 60 * 30;
            return System.currentTimeMillis() - time > timeoutLimit;
        }

        /**
         * Resets the time, which restarts both age windows. The authorization state is left
         * unchanged.
         */
        public void update(String url) {
            this.url = url;
            this.time = System.currentTimeMillis();
        }

    }
}
