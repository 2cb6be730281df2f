/*
 * Plays short audio inserts ("sound patches") around the main track: before it starts (play index
 * -1), after it completes (-2), or when playback reaches a given second (positive index).
 * addSoundPatchInfo stores each patch in mSoundPatchInfos, and patches whose track id matches the
 * current track also go into mCurrPlaySoundPatchInfos and install the matching start, complete or
 * progress callback on the player service. When a callback fires, the patch file is taken from its
 * path, the ad cache, or a download with a 2-second deadline, and is played on a separate
 * MiniPlayer. Its completion, error or timeout resumes the main track or finishes the completion
 * step. After init, onSoundPatchInfo state is rebuilt by onSoundSwitch each time the track
 * changes.
 */
package com.ximalaya.ting.android.opensdk.player.manager;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.httputil.BaseCall;
import com.ximalaya.ting.android.opensdk.httputil.util.freeflow.FreeFlowServiceUtil;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.ad.SoundPatchInfo;
import com.ximalaya.ting.android.opensdk.player.advertis.MiniPlayer;
import com.ximalaya.ting.android.opensdk.player.advertis.XmAdsManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.opensdk.util.FileUtilBase;
import com.ximalaya.ting.android.opensdk.util.MyAsyncTask;
import com.ximalaya.ting.android.player.PlayerUtil;
import com.ximalaya.ting.android.routeservice.service.freeflow.IFreeFlowService;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Process-wide singleton that registers as a player status listener; of the status callbacks only
 * onSoundSwitch acts, and the others are empty.
 */
public class SoundPatchManager implements IXmPlayerStatusListener{
    /**
     * Set to true only by pausePlay and back to false by startPlay and onSoundSwitch; the end of a
     * patch does not change it.
     */
    private boolean isPlayPaused; // 贴片是否被暂停
    /**
     * Holds patches for every track. Copy-on-write lists let callbacks iterate while other calls
     * add or remove entries without a ConcurrentModificationException.
     */
    private final List<SoundPatchInfo> mSoundPatchInfos = new CopyOnWriteArrayList<>();// 所有贴片信息
    /**
     * Subset of mSoundPatchInfos for the current track. IMiniPlayState checks membership here, so
     * a patch that ends after a track switch does not resume playback.
     */
    private final List<SoundPatchInfo> mCurrPlaySoundPatchInfos = new CopyOnWriteArrayList<>();//当前播放贴片信息
    /**
     * Created lazily by the first patch playback and reused afterwards; stays null until then, so
     * the pause, stop and start methods do nothing before that.
     */
    private MiniPlayer mPlayer; // 用于播放贴片语音的播放器
    /**
     * Wall-clock milliseconds of the last patch end. Mid-track patches cannot fire within 2000 ms
     * of it, and onSoundSwitch resets it to 0.
     */
    private long mLastSoundPatchComplete;// 上一次贴片播放完成的时间
    /**
     * Main-looper handler for position polling. It is non-null only while polling runs, and
     * startScheduleGetProgress uses that to avoid starting a second poll.
     */
    private Handler mDelayService;
    private Runnable mRunnable;

    private SoundPatchManager() {

    }

    private static class SingletonHolder{
        private static final SoundPatchManager INSTANCE = new SoundPatchManager();
    }

    public static SoundPatchManager getInstance(){
        return SingletonHolder.INSTANCE;

    }

    /**
     * Routes all three outcomes (error, download timeout, completion) to onSoundPatchPlayComplete,
     * but only while the patch is still in the current list. After onSoundSwitch clears that list,
     * late events are ignored.
     */
    private IMiniPlayState getIMiniPlayState( SoundPatchInfo soundPatchInfo) {
        IMiniPlayState iMiniPlayState = new IMiniPlayState() {
            @Override
            public void onError() {
                if (mCurrPlaySoundPatchInfos.contains(soundPatchInfo)) {
                    onSoundPatchPlayComplete(soundPatchInfo);
                }
            }

            @Override
            public void downloadTimeOut() {
                if (mCurrPlaySoundPatchInfos.contains(soundPatchInfo)) {
                    onSoundPatchPlayComplete(soundPatchInfo);
                }
            }

            @Override
            public void onComplete() {
                if (mCurrPlaySoundPatchInfos.contains(soundPatchInfo)) {
                    onSoundPatchPlayComplete(soundPatchInfo);
                }
            }
        };
        return iMiniPlayState;
    }

    private interface IMiniPlayState{
        void onError();
        void downloadTimeOut();
        void onComplete();
    }

    /*
     * 初始化，将播放状态监听
     */
    public void init() {
        // Must run before track switches happen; without it onSoundSwitch never fires, and the
        // current list is filled only by addSoundPatchInfo for the track already playing.
        XmPlayerService.addPlayerStatusListenerOnPlayProcees(this);
    }

    /*
     * 释放，移除播放状态监听
     */
    public void release() {
        XmPlayerService.removePlayerStatusListenerOnPlayProcess(this);
    }

    /*
     * 暂停播放
     */
    public void pausePlay() {
        if (mPlayer != null) {
            isPlayPaused = true;
            mPlayer.pausePlay();
        }
    }

    /*
     * 停止播放
     */
    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.stopPlay();
        }
    }

    /*
     * 开始播放
     */
    public void startPlay() {
        if (mPlayer != null) {
            isPlayPaused = false;
            mPlayer.startPlay(true);
        }
    }

    public boolean isPlaying(){
        if (mPlayer != null) {
          return   mPlayer.isPlaying();
        }
        return false;
    }

    public boolean isPlayPaused(){
        return isPlayPaused;
    }

    /*
     * 添加贴片语音信息
     * add before play.
     */
    public void addSoundPatchInfo(SoundPatchInfo soundPatchInfo) {
        // Rejects a null patch, a missing player service, or a patch with neither a URL nor a file
        // path.
        if (soundPatchInfo == null || XmPlayerService.getPlayerSrvice() == null || (TextUtils.isEmpty(soundPatchInfo.getUrl()) && TextUtils.isEmpty(soundPatchInfo.getFilePath())))return;
        boolean hasExit = false;
        // A duplicate is any stored patch with the same track id and play index. Its path and URL
        // are overwritten with the new values, but the new object is still appended to
        // mSoundPatchInfos below.
        for (SoundPatchInfo info: mSoundPatchInfos) {
            if(info.getTrackId() == soundPatchInfo.getTrackId() && info.getPlayIndex() == soundPatchInfo.getPlayIndex()){
                info.setFilePath(soundPatchInfo.getFilePath());
                info.setUrl(soundPatchInfo.getUrl());
                hasExit = true;
            }
        }

        //预先下载贴片音频
        if (!TextUtils.isEmpty(soundPatchInfo.getUrl()) && XmPlayerService.getPlayerSrvice().getAdManager() != null) {
            XmPlayerService.getPlayerSrvice().getAdManager().onlyDownloadFile(soundPatchInfo.getUrl());
        }
        // Only a patch for the track now playing gets its callback installed at once. Patches for
        // other tracks wait until onSoundSwitch selects them.
        if (XmPlayerService.getPlayerSrvice().getCurrPlayModel() != null && soundPatchInfo.getTrackId() == XmPlayerService.getPlayerSrvice().getCurrPlayModel().getDataId()) {
            setSoundPatchInfoListener(soundPatchInfo);

            // For a duplicate, the earlier entry (already updated above) stays in the current
            // list. For example, adding track 5 / index -1 twice leaves one current entry but two
            // stored entries.
            if (!hasExit)
                mCurrPlaySoundPatchInfos.add(soundPatchInfo);
        }

        mSoundPatchInfos.add(soundPatchInfo);
    }

    /*
     * remove before play.
     */
    public void removeSoundPatchInfo(SoundPatchInfo soundPatchInfo) {
        // Installed service callbacks are not removed here. Once no matching patch remains, they
        // find nothing to play and return their default result.
        if (soundPatchInfo == null)
            return;
        mCurrPlaySoundPatchInfos.remove(soundPatchInfo);
        mSoundPatchInfos.remove(soundPatchInfo);
    }

    @Override
    public void onPlayStart() {
        // 当前声音播放，什么都也不做
    }

    @Override
    public void onPlayPause() {
        // 当前声音播放暂停，什么都也不做
    }

    @Override
    public void onPlayStop() {
        // 当前声音播放停止，什么都也不做
    }

    @Override
    public void onSoundPrepared() {
        // 当前声音播放准备完成，什么都也不做
    }

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {
        //清除所有声音播放切换后的贴片信息
        mSoundPatchInfos.removeAll(mCurrPlaySoundPatchInfos);

        mCurrPlaySoundPatchInfos.clear();
        isPlayPaused = false;
        // All three callbacks and any position polling are dropped; setSoundPatchInfoListener
        // below reinstalls only the ones the new track needs.
        removePlayStartCallBack();
        removePlayCompleteCallBack();
        removePlayProgressCallBack();

        //停止贴片的播放
        if (mPlayer != null) {
            mPlayer.stopPlay();
        }
        // Reset so that the 2000 ms guard in the progress callback cannot block the new track's
        // first mid-track patch.
        mLastSoundPatchComplete = 0;

        // 将当前播放的声音的贴片信息找出来，放入到当前播放的贴片集合中，如果没有，不作任何处理
        if (curModel != null && mSoundPatchInfos.size() > 0) {
            for (SoundPatchInfo soundPatchInfo : mSoundPatchInfos) {
                if (soundPatchInfo.getTrackId() == curModel.getDataId()) {
                    setSoundPatchInfoListener(soundPatchInfo);
                    mCurrPlaySoundPatchInfos.add(soundPatchInfo);
                }
            }
        }
    }

    @Override
    public void onBufferingStart() {
        // 缓冲开始，什么也不做
    }

    @Override
    public void onBufferingStop() {
        // 缓冲结束，什么也不做
    }

    @Override
    public void onBufferProgress(int position) {
        // 缓冲中，什么也不做
    }

    @Override
    public void onPlayProgress(int currPos, int duration) {
        // 播放中，什么也不做
    }

    @Override
    public boolean onError(XmPlayerException exception) {
        // 播放错误，什么也不做
        return false;
    }

    @Override
    public void onSoundPlayComplete() {
        // 声音播放完成什么也也不做
    }

    /**
     * Maps play index to a callback: -1 to start, -2 to complete, and any positive value to
     * progress. An index of 0 or below -2 installs nothing.
     */
    private void setSoundPatchInfoListener(SoundPatchInfo soundPatchInfo){
        if (XmPlayerService.getPlayerSrvice() == null) {
            return;
        }
        if (soundPatchInfo.getPlayIndex() == -1) {
            // In debug builds only, registering a pre-roll while main audio is playing and no ad
            // is active throws at once.
            if (ConstantsOpenSdk.isDebug && XmPlayerService.getPlayerSrvice().isPlaying()) {
                if ((XmPlayerService.getPlayerSrvice().getAdManager() !=null && !XmPlayerService.getPlayerSrvice().getAdManager().isAdsActive())) {
                    throw new RuntimeException("前贴必须要提前设置");
                }
            }
            XmPlayerService.getPlayerSrvice().setPlayStartCallback(mPlayStartCallBack);
        } else if (soundPatchInfo.getPlayIndex() == -2) {
            XmPlayerService.getPlayerSrvice().setPlayCompleteCallBack(mPlayCompleteCallBack);
        } else if (soundPatchInfo.getPlayIndex() > 0) {
            XmPlayerService.getPlayerSrvice().setPlayProgressCallBack(mPlayProgressCallBack);
        }
    }

    /**
     * Start callback: it takes the first -1 patch in the current list and pauses the main audio
     * without notification. It then removes itself so it fires once per track and plays the patch.
     * It returns true only when a patch was started.
     */
    private XmAdsManager.IPlayStartCallBack mPlayStartCallBack = new XmAdsManager.IPlayStartCallBack() {
        @Override
        public boolean onPlayStart() {
            for (SoundPatchInfo soundPatchInfo : mCurrPlaySoundPatchInfos ) {
                if (soundPatchInfo != null && soundPatchInfo.getPlayIndex() == -1) {
                    if (XmPlayerService.getPlayerSrvice() != null) {
                        // 暂停主音频，并移除开始播放回调
                        XmPlayerService.getPlayerSrvice().playPauseNoNotif();

                        XmPlayerService.getPlayerSrvice().removePlayStartCallback(mPlayStartCallBack);
                    }
                    playSoundPatch(soundPatchInfo,getIMiniPlayState(soundPatchInfo) );
                    return true;
                }
            }

            return false;
        }
    };

    /**
     * Progress callback: works in whole seconds. Example: for a patch at index 30, position 28,400
     * ms gives second 28, which is in [28,30), so polling starts. At 30,100 ms the second equals
     * 30, and if the file is cached and the last patch ended over 2 s ago, the patch plays.
     */
    private XmAdsManager.IPlayProgressCallBack mPlayProgressCallBack = new XmAdsManager.IPlayProgressCallBack() {
        @Override
        public boolean onPlayProgress(int currPos, int duration) {
            if (mCurrPlaySoundPatchInfos.size() <= 0) {
                return false;
            }
            // Integer division truncates, so a whole second of positions (30,000 to 30,999 ms)
            // matches index 30.
            int currSecond = currPos / 1000;
            int durationSecond = duration / 1000;

            // The track's last second is left to the completion callback. For example, duration
            // 180,500 ms and position 180,200 ms both give 180, so this returns false.
            if (currSecond == durationSecond) {
                // 播放结束，交给播放完成回调处理
                return false;
            }
            for (SoundPatchInfo soundPatchInfo : mCurrPlaySoundPatchInfos) {
                if (soundPatchInfo == null) {
                    continue;
                }

                if (soundPatchInfo.getPlayIndex() > 0) {
                    // The 2000 ms guard stops a re-trigger when the main track resumes while still
                    // inside the patch's second. Only a cached file plays here; an uncached patch
                    // is skipped without a download.
                    if (currSecond == soundPatchInfo.getPlayIndex()
                            && System.currentTimeMillis() > mLastSoundPatchComplete + 2000
                            && soundPatchIsDownload(soundPatchInfo)) {

                        playSoundPatch(soundPatchInfo, getIMiniPlayState(soundPatchInfo));
                        stopSchedule();
                        return true;
                    } else if (currSecond >= soundPatchInfo.getPlayIndex() - 2 && currSecond < soundPatchInfo.getPlayIndex()) {
                        // 距离贴片播放还有2s，直接设置任务来
                        startScheduleGetProgress();
                    }
                }
            }
            return false;
        }
    };

    /*
     * when the patch is less than 2s ahead, poll the current playback position
     * and trigger the progress callback
     */
    private void startScheduleGetProgress() {
        // Polls every 200 ms on the main thread while mDelayService exists, calling the progress
        // callback only when the position has changed. If that call starts a patch, the main audio
        // is paused here.
        if (mDelayService == null) {
            mDelayService = new Handler(Looper.getMainLooper());
            mRunnable = new Runnable() {
                // Starts at 0 in each new runnable, so the first poll always reports the position.
                private int lastCurPos;

                @Override
                public void run() {
                    if (XmPlayerService.getPlayerSrvice() != null) {
                        int curPos = XmPlayerService.getPlayerSrvice().getPlayCurrPosition();
                        if (lastCurPos != curPos) {
                            lastCurPos = curPos;
                            if (mPlayProgressCallBack != null && mPlayProgressCallBack.onPlayProgress(curPos, XmPlayerService.getPlayerSrvice().getDuration())) {
                                XmPlayerService.getPlayerSrvice().playPauseNoNotif();
                            }
                        }
                        if(mDelayService!=null) {
                            // Removing before posting keeps at most one pending copy of the
                            // runnable in the queue.
                            mDelayService.removeCallbacks(mRunnable);
                            mDelayService.postDelayed(mRunnable, 200);
                        }
                    }
                }
            };
            mDelayService.postDelayed(mRunnable, 200);
        }
    }

    /**
     * Clears both references so the next startScheduleGetProgress builds a fresh handler and
     * runnable, with lastCurPos back at 0.
     */
    private void stopSchedule() {
        if (mDelayService != null) {
            mDelayService.removeCallbacks(mRunnable);
            mRunnable = null;
            mDelayService = null;
        }
    }

    /*
     * completion play of the short plate.
     */
    private XmAdsManager.IPlayCompleteCallBack mPlayCompleteCallBack = new XmAdsManager.IPlayCompleteCallBack() {
        @Override
        public boolean onComplete() {
            if (mCurrPlaySoundPatchInfos.size() > 0) {
                for (SoundPatchInfo soundPatchInfo: mCurrPlaySoundPatchInfos) {
                    if (soundPatchInfo.getPlayIndex() == -2) {
                        if (soundPatchIsDownload(soundPatchInfo)) {
                            playSoundPatch(soundPatchInfo, getIMiniPlayState(soundPatchInfo));
                            // 后贴2播放了，让外部不作处理
                            return false;
                        }
                    }
                }
            }
            return true;
        }
    };

    private void removePlayStartCallBack() {
        if (XmPlayerService.getPlayerSrvice() != null) {
            XmPlayerService.getPlayerSrvice().removePlayStartCallback(mPlayStartCallBack);
        }
    }

    private void removePlayCompleteCallBack() {
        if (XmPlayerService.getPlayerSrvice() != null) {
            XmPlayerService.getPlayerSrvice().removePlayCompleteCallback(mPlayCompleteCallBack);
        }
    }

    private void removePlayProgressCallBack() {
        if (XmPlayerService.getPlayerSrvice() != null) {
            stopSchedule();

            XmPlayerService.getPlayerSrvice().removePlayProgressCallBack(mPlayProgressCallBack);
        }
    }

    /**
     * True if the patch's own file path exists, or if the ad-cache file derived from its URL
     * exists. The download writes that cache file only by a final rename, so a partial download
     * never counts.
     */
    private boolean soundPatchIsDownload(SoundPatchInfo soundPatchInfo) {
        if (!TextUtils.isEmpty(soundPatchInfo.getFilePath()) && new File(soundPatchInfo.getFilePath()).exists()) {
            return true;
        }
        String cachePath = FileUtilBase.getAdsCacheDir(
                XmPlayerService.getPlayerSrvice(), XmAdsManager.getPathKey(soundPatchInfo.getUrl()));

        return !TextUtils.isEmpty(cachePath) && new File(cachePath).exists();
    }

    /**
     * Does nothing while the main service is playing. Otherwise it records the end time for the
     * 2000 ms guard. A post-roll then hands off to handleComplete, while a pre-roll or mid-track
     * patch resumes the main track.
     */
    private void onSoundPatchPlayComplete(SoundPatchInfo soundPatchInfo) {
        if (XmPlayerService.getPlayerSrvice() == null) {
            return;
        }
        if(XmPlayerService.getPlayerSrvice().isPlaying()){
           return;
        }

        int pos = soundPatchInfo.getPlayIndex();

        mLastSoundPatchComplete = System.currentTimeMillis();

        if (pos == -2) {
            XmPlayerService.getPlayerSrvice().handleComplete();
        } else {
            if (pos == -1) {
                // On the timeout or error path of a pre-roll, this also drops the start callback
                // so that resuming does not trigger the same pre-roll again.
                XmPlayerService.getPlayerSrvice().removePlayStartCallback(mPlayStartCallBack);
            }
            XmPlayerService.getPlayerSrvice().startPlay(true);
        }
    }

    /**
     * Looks for audio in three places: the explicit file path, then the URL's ad-cache file, then
     * a download. Only the download path can end in downloadTimeOut.
     */
    private void playSoundPatch(final SoundPatchInfo soundPatchInfo, final IMiniPlayState miniPlayState) {
        if (soundPatchInfo == null || XmPlayerService.getPlayerSrvice() == null) {
            return;
        }

        XmLogger2.log((Object)("SoundPatchManager : playSoundPatch 1 " + soundPatchInfo.getFilePath() ));
        // 1. 如果本地有该音频缓存，则直接播放
        if (!TextUtils.isEmpty(soundPatchInfo.getFilePath()) && new File(soundPatchInfo.getFilePath()).exists()) {
            playSoundPatch(soundPatchInfo, new File(soundPatchInfo.getFilePath()), miniPlayState);
            return;
        }

        String cacheFilePath = FileUtilBase.getAdsCacheDir(XmPlayerService.getPlayerSrvice(), XmAdsManager.getPathKey(soundPatchInfo.getUrl()));

        XmLogger2.log((Object)("SoundPatchManager : playSoundPatch 2 " + cacheFilePath ));

        // 2. 如果广告链接中有缓存文件，则则播放缓存文件
        if (!TextUtils.isEmpty(cacheFilePath) && new File(cacheFilePath).exists()) {
            playSoundPatch(soundPatchInfo, new File(cacheFilePath), miniPlayState);
            return;
        }

        // 3. 如果本地或广告链接都没有缓存，则重新下载，按照 2 秒超时处理
        final boolean[] timedOut = new boolean[1];
        Runnable r = new Runnable() {

            @Override
            public void run() {
                // isDownloaded is set by the worker below. If the download has already finished,
                // the timeout does nothing.
                if (!soundPatchInfo.isDownloaded()) {
                    XmLogger2.log((Object)("SoundPatchManager : playSoundPatch 3 "));
                    timedOut[0] = true;
                    miniPlayState.downloadTimeOut();
                }
            }
        };
        // After 2000 ms, an undownloaded patch reports downloadTimeOut, which resumes main audio.
        // A download finishing later no longer plays.
        new Handler(Looper.getMainLooper()).postDelayed(r, 2000);

        // Downloads on a worker thread into a timestamped temp file, then renames it to the cache
        // path, so readers never see a half-written cache file.
        MyAsyncTask.execute(new Runnable() {

            @Override
            public void run() {
                XmPlayerService mXmPlayerService = XmPlayerService.getPlayerSrvice();

                String filePath = FileUtilBase.getAdsCacheDir(mXmPlayerService,
                        XmAdsManager.getPathKey(soundPatchInfo.getUrl()));
                String tmpPath = filePath + ".temp" + System.currentTimeMillis();
                try {
                    InputStream stream = null;
                    String downloadUrl = soundPatchInfo.getUrl();
                    IFreeFlowService service = FreeFlowServiceUtil.getFreeFlowService();
                    // When the free-flow utility reports its mode is in use, the service rewrites
                    // the download URL before the request is built.
                    if (service != null && FreeFlowServiceUtil.isUseKingCardFlow(XmPlayerService.getPlayerSrvice())) {
                        downloadUrl = service.onUseKingCardFlowReplaceHost(XmPlayerService.getPlayerSrvice(),soundPatchInfo.getUrl());
                    }

                    XmLogger2.log((Object)("SoundPatchManager : playSoundPatch 3 downloadUrl = "+ downloadUrl));

                    downloadUrl = FileUtilBase.reduceHttpsToHttp(mXmPlayerService, downloadUrl);
                    Request request = new Request.Builder()
                            .url(downloadUrl).build();

                    // Synchronous request on this worker thread; a failure throws into the catch
                    // below.
                    Response response = BaseCall.getInstanse().doSync(request, 3000);

                    if (response.isSuccessful()) {
                        stream = response.body().byteStream();
                        // Clears any leftover at the temp path before writing the body into it.
                        deleteDir(tmpPath);

                        if (inputStreamToFile(stream, tmpPath)) {
                            new File(tmpPath).renameTo(new File(filePath));

                            // Marking the patch downloaded turns a timeout runnable that has not
                            // run yet into a no-op.
                            soundPatchInfo.setDownloaded(true);
                            XmLogger2.log((Object)("SoundPatchManager : playSoundPatch 4 "));

                            // Registers the new file with the ad manager's cache list, next to the
                            // files it downloads itself.
                            XmAdsManager.getInstance(XmPlayerService.getPlayerSrvice()).addFilePathToCacheList(filePath);

                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Plays only if the timeout has not already fired. After a
                                    // timeout the main track has resumed, so the late file stays
                                    // cached for later use.
                                    if (!soundPatchInfo.isTimeout() && !timedOut[0]) {
                                        playSoundPatch(soundPatchInfo, new File(filePath), miniPlayState);
                                    }
                                }
                            });
                        }
                    } else {
                        deleteDir(tmpPath);
                    }
                } catch (Exception e) {
                    // A failed download only removes the temp file. Because isDownloaded stays
                    // false, the 2000 ms runnable later reports downloadTimeOut, and that resumes
                    // the main track.
                    deleteDir(tmpPath);
                    e.printStackTrace();
                }
            }
        });
    }

    /*
    * 播放贴片文件
    * */
    private void playSoundPatch(final SoundPatchInfo soundPatchInfo, File file, final IMiniPlayState miniPlayState) {
        if(mPlayer != null){
            mPlayer.stopPlay();
        }else{
            mPlayer = new MiniPlayer();
        }
        mPlayer.setPlayerStatueListener(new MiniPlayer.PlayerStatusListener() {

            @Override
            public void onStart() {
                XmPlayerService mXmPlayerService = XmPlayerService.getPlayerSrvice();
                if (mXmPlayerService != null) {
                    try {
                        // Notifies every remote listener of the start. beginBroadcast and
                        // finishBroadcast must be paired, and a RemoteException from one listener
                        // is caught so the rest are still notified.
                        RemoteCallbackList<ISoundPatchStatusDispatcher> mDispatcher = mXmPlayerService
                                .getSoundPatchDispatcher();
                        int N = mDispatcher.beginBroadcast();
                        for (int i = 0; i < N; i++) {
                            ISoundPatchStatusDispatcher tDispatcher = mDispatcher.getBroadcastItem(i);
                            try {
                                tDispatcher.onSoundPatchStartPlaySoundPatch(soundPatchInfo);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }

                        mDispatcher.finishBroadcast();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onStop() {
            }

            // Empty; completion is handled by the MediaPlayer completion listener set below.
            @Override
            public void onComplete() {
            }

            // Broadcasts the error with its type codes, then calls miniPlayState.onError so the
            // main track can resume. It returns true after handling the error.
            @Override
            public boolean onError(Exception e, int type, int subType) {

                XmPlayerService mXmPlayerService = XmPlayerService.getPlayerSrvice();
                if (mXmPlayerService != null) {
                    try {
                        RemoteCallbackList<ISoundPatchStatusDispatcher> mDispatcher = mXmPlayerService
                                .getSoundPatchDispatcher();
                        int N = mDispatcher.beginBroadcast();
                        for (int i = 0; i < N; i++) {
                            ISoundPatchStatusDispatcher tDispatcher = mDispatcher.getBroadcastItem(i);
                            try {
                                tDispatcher.onSoundPatchError(soundPatchInfo, type, subType);
                            } catch (RemoteException re) {
                                re.printStackTrace();
                            }
                        }

                        mDispatcher.finishBroadcast();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                try {
                    if (miniPlayState != null) {
                        miniPlayState.onError();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                return true;
            }
        });
        // Broadcasts completion to remote listeners and then calls onComplete, which reaches
        // onSoundPatchPlayComplete.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                XmPlayerService mXmPlayerService = XmPlayerService.getPlayerSrvice();
                if (mXmPlayerService != null) {

                    try {
                        RemoteCallbackList<ISoundPatchStatusDispatcher> mDispatcher = mXmPlayerService
                                .getSoundPatchDispatcher();
                        int N = mDispatcher.beginBroadcast();
                        for (int i = 0; i < N; i++) {
                            ISoundPatchStatusDispatcher tDispatcher = mDispatcher.getBroadcastItem(i);
                            try {
                                tDispatcher.onSoundPatchCompletePlaySoundPatch(soundPatchInfo);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                        }

                        mDispatcher.finishBroadcast();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (miniPlayState != null) {
                    miniPlayState.onComplete();
                }
            }
        });

        // If the file is missing, nothing plays and no state callback fires, so neither resume nor
        // completion is triggered from here.
        if(file.exists()){
            try {
                mPlayer.init(file.toString());
                mPlayer.startPlay(true);
            } catch (Exception e) {
                e.printStackTrace();
                if (miniPlayState != null) {
                    try {
                        miniPlayState.onError();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Convenience overload that wraps a path string in a File.
     */
    private static boolean deleteDir(String dir) {
        File dirFile = new File(dir);
        return deleteDir(dirFile);
    }

    /**
     * Deletes recursively, but leaves in place any file or directory whose path contains
     * "download", though its children are still visited. It returns true for any non-null
     * argument, whatever the delete results are.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }

        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteDir(file);
                }
            }
            if (!dir.getPath().contains("download")) {
                dir.delete();
            }
        } else if (!dir.getPath().contains("download")) {
            dir.delete();
        }
        return true;
    }

    /**
     * Copies the stream to the file in 512-byte chunks and closes both streams in finally. It
     * returns false on a null stream, an empty path or an IOException, and true otherwise.
     */
    private static boolean inputStreamToFile(InputStream stream, String cacheFile) {
        if (stream == null || TextUtils.isEmpty(cacheFile)) {
            return false;
        }

        FileOutputStream outputStream = null;
        try {
            File targetFile = PlayerUtil.fileIsExistCreate(cacheFile);
            outputStream = new FileOutputStream(targetFile);
            byte buffer[] = new byte[512];
            int length;
            while ((length = stream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (null != stream) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
