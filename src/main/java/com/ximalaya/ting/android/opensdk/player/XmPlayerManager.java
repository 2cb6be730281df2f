/*
 * Gives the app one process-wide object through which it drives the player service: getInstance
 * builds it lazily, init binds or adopts a running XmPlayerService, and onServiceReady registers
 * the held status listeners, hands over any play list set while unbound and then tells connect
 * listeners. Play-list and playback calls go through service(), which starts a bind when needed
 * and falls back to the pending fields or to default values while no service is held. Mix-player
 * calls go straight to MixPlayerService, history calls to the router's ICloudyHistory, and many
 * settings are only stored in fields or static config.
 */
package com.ximalaya.ting.android.opensdk.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.history.HistoryModel;
import com.ximalaya.ting.android.opensdk.model.live.radio.Radio;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.statistic.RecordModel;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.httputil.Config;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.advertis.XmAdsManager;
import com.ximalaya.ting.android.opensdk.player.manager.PlayProgressManager;
import com.ximalaya.ting.android.opensdk.player.service.IMixPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerConfig;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.mixplay.IMixPlayerService;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.mixplay.MixPlayerService;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.mixplay.MixTrack;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;
import com.ximalaya.ting.android.player.StaticConfig;
import com.ximalaya.ting.android.player.liveflv.IFlvDataCallback;
import com.ximalaya.ting.android.player.model.HttpConfig;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.history.ICloudyHistory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's handle on the player: binds XmPlayerService and hands it the play list and the
 * commands. What is asked before the service is bound waits until it is.
 */
public class XmPlayerManager {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built manager to
     * other threads.
     */
    private static volatile XmPlayerManager sInstance;

    /**
     * The application context when one exists, so the singleton does not keep an activity alive;
     * the binding is made and released on it.
     */
    private final Context mAppContext;
    /**
     * Copy-on-write lists let onServiceReady iterate while listeners are added or removed on other
     * paths without a ConcurrentModificationException.
     */
    private final List<IXmPlayerStatusListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<IConnectListener> mConnectListeners = new CopyOnWriteArrayList<>();
    private final List<IXmAdsStatusListener> mAdsStatusListeners = new CopyOnWriteArrayList<>();
    private boolean mRequestSoundAd = true;
    /**
     * Null until a bind completes or a running service is adopted, and again after a disconnect or
     * release; most calls treat null as not ready.
     */
    private XmPlayerService mService;
    /**
     * True between a successful bindService call and onServiceConnected, so init does not bind a
     * second time meanwhile.
     */
    private boolean mBinding;

    /**
     * Play list asked for while no service was held; onServiceReady hands it over and nulls it.
     * The index, params and play flag below belong to it.
     */
    private List<Track> mPendingList;
    private int mPendingIndex;
    private Map<String, String> mPendingParams;
    private boolean mPendingPlay;

    private boolean mIfInAppInitialization;
    private boolean mVolumnBalance;
    private boolean mCheckAdContent = true;
    private boolean mDLNAState;
    private boolean mIsUsingFreeFlow;
    private int mFreeFlowType;
    private String mOAID;
    private boolean mNeedContinuePlay = true;
    private int mLimitTime;
    private String mXmPlayResource;
    private Map<String, String> mXmResourceParams;
    private RecordModel mRecordModel;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // Cleared first, so a later init can bind again even when the binder is not of the
            // expected type.
            mBinding = false;
            // Only the in-process binder type yields a service object; any other binder leaves
            // mService null.
            if (binder instanceof XmPlayerService.PlayerBinder) {
                onServiceReady(((XmPlayerService.PlayerBinder) binder).getService());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the reference is dropped and mBinding is already false, so the next call
            // through service() runs init again.
            mService = null;
        }
    };

    /**
     * Told each time the player service is bound.
     */
    public interface IConnectListener {
        void onConnected();
    }

    private XmPlayerManager(Context context) {
        mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * The context matters only on the first call; later calls return the existing manager whatever
     * context they pass.
     */
    public static XmPlayerManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (XmPlayerManager.class) {
                if (sInstance == null) {
                    sInstance = new XmPlayerManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Unbinds when a bind is held or in flight, drops the service and the status listeners, and
     * clears the singleton so the next getInstance builds a fresh manager; connect and ads
     * listeners stay on the old object.
     */
    public static void release() {
        XmPlayerManager manager = sInstance;
        if (manager != null) {
            if (manager.mService != null || manager.mBinding) {
                try {
                    // unbindService throws IllegalArgumentException when the connection is not
                    // registered; that case is swallowed.
                    manager.mAppContext.unbindService(manager.mConnection);
                } catch (IllegalArgumentException e) {
                    // not bound
                }
            }
            manager.mService = null;
            manager.mListeners.clear();
        }
        sInstance = null;
    }

    /**
     * Binds the player service; startService keeps it running while nothing is bound.
     */
    public void init(boolean startService) {
        // A service already running in this process is adopted directly, with no bind and no
        // connection callback.
        XmPlayerService running = XmPlayerService.getPlayerSrvice();
        if (mService == null && running != null) {
            onServiceReady(running);
            return;
        }
        // Nothing to do while a service is held or a bind is pending.
        if (mService != null || mBinding) {
            return;
        }
        Intent intent = new Intent(mAppContext, XmPlayerService.class);
        if (startService) {
            try {
                mAppContext.startService(intent);
            } catch (IllegalStateException e) {
                // not allowed to start from the background; binding below still runs it
            }
        }
        // BIND_AUTO_CREATE creates the service when needed; a false result leaves mBinding false,
        // so a later call tries again.
        mBinding = mAppContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Runs each time a service becomes available. Status listeners are attached before the pending
     * list is played, and connect listeners are told last, once the list is in place. Example:
     * playList(list, 3) before binding stores index 3 and play true; here setPlayList(list, 3),
     * setParams and play(3) run in that order.
     */
    private void onServiceReady(XmPlayerService service) {
        mService = service;
        for (IXmPlayerStatusListener l : mListeners) {
            XmPlayerService.addPlayerStatusListenerOnPlayProcees(l);
        }
        if (mPendingList != null) {
            List<Track> list = mPendingList;
            // Cleared before the hand-over, so calls made during it see no pending list.
            mPendingList = null;
            service.getPlayListControl().setPlayList(list, mPendingIndex);
            service.getPlayListControl().setParams(mPendingParams);
            if (mPendingPlay) {
                mPendingPlay = false;
                service.play(mPendingIndex);
            }
        }
        for (IConnectListener l : mConnectListeners) {
            l.onConnected();
        }
    }

    /**
     * Returns the held service or, when none is held, runs init(false) and returns whatever that
     * set at once: the adopted running service, or null while a bind is still pending. Every
     * caller has to handle null.
     */
    private XmPlayerService service() {
        if (mService == null) {
            init(false);
        }
        return mService;
    }

    /**
     * True only once a service is held; a bind still in flight reads false.
     */
    public boolean isConnected() {
        return mService != null;
    }

    public void addOnConnectedListerner(IConnectListener listener) {
        // Null and duplicate listeners are ignored. A listener added after the service is ready is
        // not called until the next time a service becomes ready.
        if (listener != null && !mConnectListeners.contains(listener)) {
            mConnectListeners.add(listener);
        }
    }

    public void removeOnConnectedListerner(IConnectListener listener) {
        mConnectListeners.remove(listener);
    }

    /**
     * The sound ads' listeners. This player plays no sound ads, so they hear nothing.
     */
    public void addAdsStatusListener(IXmAdsStatusListener listener) {
        if (listener != null && !mAdsStatusListeners.contains(listener)) {
            mAdsStatusListeners.add(listener);
        }
    }

    public void removeAdsStatusListener(IXmAdsStatusListener listener) {
        mAdsStatusListeners.remove(listener);
    }

    /**
     * Always false, in line with the ads listeners that are stored but never called.
     */
    public boolean isAdPlaying() {
        return false;
    }

    /**
     * Whether sound ads are asked for before the sounds of the list.
     */
    public void requestSoundAd(boolean requestAd) {
        mRequestSoundAd = requestAd;
    }

    public void addPlayerStatusListener(IXmPlayerStatusListener listener) {
        // Null and duplicate listeners are ignored; the listener is kept here and registered with
        // the service at once when one is held, otherwise onServiceReady registers it later.
        if (listener == null || mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
        if (mService != null) {
            XmPlayerService.addPlayerStatusListenerOnPlayProcees(listener);
        }
    }

    public void removePlayerStatusListener(IXmPlayerStatusListener listener) {
        mListeners.remove(listener);
        // Removed from the service side even while no service is held.
        XmPlayerService.removePlayerStatusListenerOnPlayProcess(listener);
    }

    // ---- play list ----

    public void setPlayList(List<? extends Track> list, int index) {
        setPlayList(list, index, null, false);
    }

    public void setPlayList(CommonTrackList<? extends Track> list, int index) {
        if (list == null) {
            return;
        }
        // A null CommonTrackList does nothing, while a null plain list becomes an empty list in
        // the private setPlayList; the list's params go along with its tracks.
        setPlayList(list.getTracks(), index, list.getParams(), false);
    }

    public void playList(List<? extends Track> list, int index) {
        setPlayList(list, index, null, true);
    }

    public void playList(CommonTrackList<? extends Track> list, int index) {
        if (list == null) {
            return;
        }
        setPlayList(list.getTracks(), index, list.getParams(), true);
    }

    public void playSchedule(List<Schedule> schedules, int index) {
        // Schedules are handed over as tracks, so they take the same pending and play path.
        playList(schedules, index);
    }

    /**
     * Plays a radio's activity live as a one-item list.
     */
    public void playActivityRadio(Radio radio) {
        if (radio == null) {
            return;
        }
        Schedule schedule = new Schedule();
        // The radio's data id fills both the data id and the radio id of the single schedule.
        schedule.setDataId(radio.getDataId());
        schedule.setRadioId(radio.getDataId());
        schedule.setTrackTitle(radio.getProgramName());
        schedule.setCoverUrlSmall(radio.getCoverUrlSmall());
        schedule.setCoverUrlLarge(radio.getCoverUrlLarge());
        playList(Collections.singletonList(schedule), 0);
    }

    /**
     * Copies the list so later changes to the caller's list do not reach the player; a null list
     * becomes empty. Without a service, the copy, index, params and play flag are parked in the
     * pending fields, replacing any earlier pending list, and onServiceReady applies them.
     */
    private void setPlayList(List<? extends Track> list, int index, Map<String, String> params, boolean play) {
        List<Track> copy = list == null ? new ArrayList<Track>() : new ArrayList<Track>(list);
        XmPlayerService s = service();
        if (s == null) {
            mPendingList = copy;
            mPendingIndex = index;
            mPendingParams = params;
            mPendingPlay = play;
            return;
        }
        // The list is set before its params, and play(index) runs after both, so playback starts
        // from the new list.
        s.getPlayListControl().setPlayList(copy, index);
        s.getPlayListControl().setParams(params);
        if (play) {
            s.play(index);
        }
    }

    public void addTracksToPlayList(List<? extends Track> list) {
        // Without a service, tracks are appended to the pending list only when one exists;
        // otherwise they are dropped.
        XmPlayerService s = service();
        if (s != null) {
            s.getPlayListControl().addTracks(list);
        } else if (mPendingList != null && list != null) {
            mPendingList.addAll(list);
        }
    }

    public void updateTrackInPlayList(Track track) {
        // Needs a held service; without one this and removeListByIndex do nothing, and the pending
        // list is left untouched.
        XmPlayerService s = service();
        if (s != null) {
            s.getPlayListControl().updateTrack(track);
        }
    }

    public void removeListByIndex(int index) {
        XmPlayerService s = service();
        if (s != null) {
            s.getPlayListControl().removeByIndex(index);
        }
    }

    public void resetPlayList() {
        // Stops before clearing, so no sound keeps playing from a list that is gone; the pending
        // state is cleared whether or not a service is held.
        XmPlayerService s = service();
        if (s != null) {
            s.stop();
            s.getPlayListControl().clear();
        }
        mPendingList = null;
        mPendingPlay = false;
    }

    public List<Track> getPlayList() {
        // With a service, returns what the play-list control returns; without one, a fresh copy of
        // the pending list or a new empty list, so changing the result leaves the pending list as
        // it was.
        XmPlayerService s = service();
        if (s != null) {
            return s.getPlayListControl().getPlayList();
        }
        return mPendingList != null ? new ArrayList<>(mPendingList) : new ArrayList<Track>();
    }

    public int getPlayListSize() {
        return getPlayList().size();
    }

    public CommonTrackList<Track> getCommonTrackList() {
        // Builds a new wrapper on each call; totalCount is the size of the list fetched here.
        // Example: three pending tracks and no service give totalCount 3 and the pending params.
        CommonTrackList<Track> list = CommonTrackList.newInstance();
        list.setTracks(getPlayList());
        XmPlayerService s = service();
        list.setParams(s != null ? s.getPlayListControl().getParams() : mPendingParams);
        list.setTotalCount(list.getTracks().size());
        return list;
    }

    public Track getTrack(int index) {
        List<Track> list = getPlayList();
        // Negative and out-of-range indexes give null instead of throwing.
        return index >= 0 && index < list.size() ? list.get(index) : null;
    }

    public int getCurrentIndex() {
        XmPlayerService s = service();
        if (s != null) {
            return s.getPlayListControl().getCurrentIndex();
        }
        // -1 means there is no list, neither held by a service nor pending.
        return mPendingList != null ? mPendingIndex : -1;
    }

    public boolean hasPreSound() {
        XmPlayerService s = service();
        // False while no service is held; a negative previous index means there is none.
        return s != null && s.getPlayListControl().getPreIndex() >= 0;
    }

    /**
     * 2 while a list of sounds plays, 3 while a radio does, 0 when nothing is loaded.
     */
    public int getCurrPlayType() {
        PlayableModel model = getCurrSound();
        if (model == null) {
            return 0;
        }
        // Live radio and schedules both count as radio; any other kind counts as a sound list.
        if (PlayableModel.KIND_RADIO.equals(model.getKind()) || PlayableModel.KIND_SCHEDULE.equals(model.getKind())) {
            return 3;
        }
        return 2;
    }

    public void clearPlayList() {
        resetPlayList();
    }

    public boolean hasNextSound() {
        XmPlayerService s = service();
        // Passes true to getNextIndex; a negative result means there is no next sound, and no
        // service also gives false.
        return s != null && s.getPlayListControl().getNextIndex(true) >= 0;
    }

    public XmPlayListControl.PlayMode getPlayMode() {
        XmPlayerService s = service();
        // Without a service, reports the list mode as the default.
        return s != null ? s.getPlayListControl().getPlayMode() : XmPlayListControl.PlayMode.PLAY_MODEL_LIST;
    }

    public void setPlayMode(XmPlayListControl.PlayMode mode) {
        XmPlayerService s = service();
        if (s != null) {
            s.getPlayListControl().setPlayMode(mode);
        }
    }

    // ---- the sound ----

    public PlayableModel getCurrSound() {
        XmPlayerService s = service();
        // Without a service, the pending list's item at the pending index stands in, or null when
        // that index is out of range.
        if (s != null) {
            return s.getCurrPlayModel();
        }
        return mPendingList != null && mPendingIndex >= 0 && mPendingIndex < mPendingList.size()
                ? mPendingList.get(mPendingIndex) : null;
    }

    /**
     * The current sound whatever its kind; with ignoreKind false only a plain track counts.
     */
    public Track getCurrSoundIgnoreKind(boolean ignoreKind) {
        PlayableModel model = getCurrSound();
        // With ignoreKind false, a Track whose kind is anything but KIND_TRACK gives null; a model
        // that is not a Track always gives null.
        if (model instanceof Track && (ignoreKind || PlayableModel.KIND_TRACK.equals(model.getKind()))) {
            return (Track) model;
        }
        return null;
    }

    /**
     * Same result as getCurrSoundIgnoreKind, typed as PlayableModel.
     */
    public PlayableModel getCurrSound(boolean ignoreKind) {
        return getCurrSoundIgnoreKind(ignoreKind);
    }

    /**
     * The current sound when it is a weike track (or any sound when all is true).
     */
    public PlayableModel getCurrWeikeSound(boolean all) {
        PlayableModel model = getCurrSound();
        if (model == null) {
            return null;
        }
        return all || model.isWeikeTrack ? model : null;
    }

    /**
     * What the mix player plays, or null when it has nothing.
     */
    public MixTrack getMixPlayTrack() {
        return MixPlayerService.getMixService().getPlaySource();
    }

    public boolean play() {
        // Without a service, only records that the pending list should start once the service is
        // ready, and returns true only when such a list exists.
        XmPlayerService s = service();
        if (s == null) {
            mPendingPlay = mPendingList != null;
            return mPendingPlay;
        }
        return s.play();
    }

    public boolean play(int index) {
        // Without a service, the index replaces the pending index only when a pending list exists;
        // with none, the current pending play flag is returned unchanged.
        XmPlayerService s = service();
        if (s == null) {
            if (mPendingList != null) {
                mPendingIndex = index;
                mPendingPlay = true;
            }
            return mPendingPlay;
        }
        return s.play(index);
    }

    public void playNext() {
        XmPlayerService s = service();
        if (s != null) {
            // playNext is passed true; without a service this and playPre do nothing, the pending
            // list included.
            s.playNext(true);
        }
    }

    public void playPre() {
        XmPlayerService s = service();
        if (s != null) {
            s.playPre();
        }
    }

    public void pause() {
        // Clears the pending play flag first, so a list set before binding is loaded but not
        // started when the service arrives; stop does the same.
        mPendingPlay = false;
        XmPlayerService s = service();
        if (s != null) {
            s.pause();
        }
    }

    public void stop() {
        mPendingPlay = false;
        XmPlayerService s = service();
        if (s != null) {
            s.stop();
        }
    }

    /**
     * Position in milliseconds; ignored while no service is held.
     */
    public void seekTo(int ms) {
        XmPlayerService s = service();
        if (s != null) {
            s.seekTo(ms);
        }
    }

    /**
     * The player's state: 0 idle, 9 preparing, 2 prepared, 3 playing, 5 paused, 4 stopped,
     * 6 completed, 7 error, 8 released.
     */
    public int getPlayerStatus() {
        XmPlayerService s = service();
        // 0, idle, is also the answer while no service is held.
        return s != null ? s.getPlayerControl().getPlayerState() : 0;
    }

    /**
     * Stops the sound and lets go of what the player holds; the list stays.
     */
    public void resetPlayer() {
        // Also cancels a pending start, as pause does; the pending list itself is kept.
        mPendingPlay = false;
        XmPlayerService s = service();
        if (s != null) {
            s.getPlayerControl().release();
        }
    }

    public void setVolume(float left, float right) {
        XmPlayerService s = service();
        if (s != null) {
            s.getPlayerControl().setVolume(left, right);
        }
    }

    /**
     * Ignored while no service is held, so a volume or tempo set before binding is lost.
     */
    public void setTempo(float tempo) {
        XmPlayerService s = service();
        if (s != null) {
            s.getPlayerControl().setTempo(tempo);
        }
    }

    /**
     * Bytes the player keeps cached on disk: the platform player keeps none.
     */
    public static long getPlayCacheSize() {
        return 0;
    }

    /**
     * Drops what the player cached on disk; the platform player caches nothing there.
     */
    public void clearPlayCache() {
    }

    /**
     * Asks the mix player, not XmPlayerService, so this starts no bind.
     */
    public boolean isMixerPlaying() {
        return MixPlayerService.getMixService().isMixPlaying();
    }

    // ---- the mix player, which plays several sounds together, each under a key ----

    private IMixPlayerService mix() {
        // Fetched on every call rather than held, so each mix call reaches whatever
        // MixPlayerService returns at that moment.
        return MixPlayerService.getMixService();
    }

    public void createMixPlayerService() {
        // Gives the mix service the application context held here.
        mix().onCreateService(mAppContext);
    }

    public void newMixPlayer(double key) {
        mix().createPlayerService(key);
    }

    public void setMixDataSource(double key, Map<String, Object> source) {
        mix().setDataSource(key, source);
    }

    public void setMixPlayerConfig(Map config) {
        mix().setMixPlayerConfig(config);
    }

    public void startMixPlayer(double key) {
        mix().start(key);
    }

    public void pauseMixPlayer(double key) {
        mix().pause(key);
    }

    public void stopMixPlayer(double key) {
        mix().stop(key);
    }

    public void releaseMixPlayer(double key) {
        mix().releasePlayerService(key);
    }

    public void seekToMixPlayer(double key, int position) {
        mix().seekTo(key, position);
    }

    public void setMixLooper(double key, boolean looper) {
        mix().setLooper(key, looper);
    }

    public void setMixSpeed(double key, float speed) {
        mix().setSpeed(key, speed);
    }

    public void setMixVolume(double key, float left, float right) {
        mix().setVolume(key, left, right);
    }

    public boolean isMixPlaying(double key) {
        return mix().isPlaying(key);
    }

    public long getMixCurPosition(double key) {
        return mix().getCurPosition(key);
    }

    public List<Double> getMixPlayerKeys() {
        return mix().getAllPlayerKeys();
    }

    /**
     * Stops the mix after delayMills ms.
     */
    public void stopMixDelay(long delayMills) {
        mix().stopDelay(delayMills);
    }

    public Map<String, Long> getRestDelayMills() {
        return mix().getDelayMillsInfo();
    }

    public void addMixPlayerStatusListener(IMixPlayerStatusListener listener) {
        mix().addPlayerStatusListener(listener);
    }

    public void removeMixPlayerStatusListener(IMixPlayerStatusListener listener) {
        mix().removePlayerStatusListener(listener);
    }

    public boolean isPlaying() {
        // False rather than an exception while no service is held; isBuffering works the same way.
        XmPlayerService s = service();
        return s != null && s.getPlayerControl().isPlaying();
    }

    public boolean isBuffering() {
        XmPlayerService s = service();
        return s != null && s.getPlayerControl().isBuffering();
    }

    public int getPlayCurrPositon() {
        XmPlayerService s = service();
        // Position and duration both read 0 while no service is held.
        return s != null ? s.getPlayerControl().getCurrentPos() : 0;
    }

    public int getDuration() {
        XmPlayerService s = service();
        return s != null ? s.getPlayerControl().getDuration() : 0;
    }

    /**
     * True when the current sound streams from the network rather than from a downloaded file.
     */
    public boolean isOnlineSource() {
        // A model that is not a Track counts as online whenever it exists; a Track counts as
        // online unless its download path names an existing file. Example: a path whose file was
        // deleted gives true.
        PlayableModel model = getCurrSound();
        if (!(model instanceof Track)) {
            return model != null;
        }
        String path = ((Track) model).getDownloadedSaveFilePath();
        return path == null || !new java.io.File(path).exists();
    }

    public int getHistoryPos(long trackId) {
        // Read from PlayProgressManager, not from the service, so it works before binding;
        // setHistoryPos writes through the same manager.
        return PlayProgressManager.getInstance(mAppContext).getSoundHistoryPos(trackId);
    }

    public void saveSoundHistoryPos(long trackId, int position) {
        // Passes straight on to setHistoryPos.
        setHistoryPos(trackId, position);
    }

    public void setHistoryPos(long trackId, int position) {
        PlayProgressManager.getInstance(mAppContext).saveSoundHistoryPos(trackId, position, true);
    }

    public void needContinuePlay(boolean needPlay) {
        // Only stored here and read back by isNeedContinuePlay.
        mNeedContinuePlay = needPlay;
    }

    public boolean isNeedContinuePlay() {
        return mNeedContinuePlay;
    }

    public void setVolumnBalance(boolean balance) {
        mVolumnBalance = balance;
    }

    // ---- settings handed to the player side ----

    public void setPlayFragmentIsShowing(boolean showing) {
        // Writes a static field of XmAdsManager, so the value holds for every user of that class,
        // not just this manager.
        XmAdsManager.isPlayFragmentShowing = showing;
    }

    public void setIfInAppInitialization(boolean inAppInitialization) {
        mIfInAppInitialization = inAppInitialization;
    }

    public void setCheckAdContent(boolean checkAdContent) {
        mCheckAdContent = checkAdContent;
    }

    public void setBreakpointResume(boolean resume) {
        // Kept in XmPlayerConfig rather than in this manager, and release() does not reset it.
        XmPlayerConfig.getInstance(mAppContext).setBreakpointResume(resume);
    }

    /**
     * The proxy the player's own requests go through.
     */
    public void setHttpConfig(Config config) {
        // A proxy is built only when useProxy is on and a host is given; any other config, null
        // included, passes null to StaticConfig in place of an earlier proxy.
        HttpConfig httpConfig = null;
        if (config != null && config.useProxy && config.proxyHost != null) {
            httpConfig = new HttpConfig();
            httpConfig.proxyHost = config.proxyHost;
            httpConfig.proxyPort = config.proxyPort;
        }
        StaticConfig.setHttpConfig(httpConfig);
    }

    /**
     * Who hears the tags of the live FLV stream the player plays.
     */
    public void setFlvDataCallBack(IFlvDataCallback callback) {
        // A static field, so the last callback set applies to every caller.
        StaticConfig.mIFlvDataCallback = callback;
    }

    public void setDLNAState(boolean opened) {
        mDLNAState = opened;
    }

    public boolean isDLNAState() {
        return mDLNAState;
    }

    public void setIsUsingFreeFlow(boolean isUsing) {
        mIsUsingFreeFlow = isUsing;
    }

    public void setFreeFlowType(int type) {
        mFreeFlowType = type;
    }

    public void setOAID(String oaid) {
        mOAID = oaid;
    }

    public void setRecordModel(RecordModel recordModel) {
        mRecordModel = recordModel;
    }

    public RecordModel getRecordModel() {
        return mRecordModel;
    }

    public void updateXmPlayResource(String xmPlayResource) {
        // Replaces the earlier value; null is stored as is, and updateXmResourceParams works the
        // same way.
        mXmPlayResource = xmPlayResource;
    }

    public void updateXmResourceParams(Map<String, String> params) {
        mXmResourceParams = params;
    }

    /**
     * Seconds of ad-free listening left, as the player side counts them.
     */
    public int getLimitTime() {
        // Returns only what setLimitTime last stored; 0 until then.
        return mLimitTime;
    }

    public void setLimitTime(int limitTime) {
        mLimitTime = limitTime;
    }

    /**
     * The ads to play before the current sound; none are fetched here.
     */
    public List<Advertis> getForwardAdvertis() {
        // A new empty list on each call, so callers may add to it freely.
        return new ArrayList<>();
    }

    // ---- play history, kept by the player side ----

    /**
     * The history keeper of the player's process; null when the player runs in another process.
     */
    private ICloudyHistory playerSideHistory() {
        // BaseUtil.isPlayerProcess decides; outside the player's process the history calls below
        // do nothing.
        if (!BaseUtil.isPlayerProcess(mAppContext)) {
            return null;
        }
        return RouterServiceManager.getInstance().getService(ICloudyHistory.class);
    }

    public void syncCloudHistory(boolean syncAfterDelete) {
        // Each history call is dropped silently when playerSideHistory gives null, with nothing
        // returned to tell the caller.
        ICloudyHistory history = playerSideHistory();
        if (history != null) {
            history.syncCloudHistory(syncAfterDelete);
        }
    }

    public void deletePlayHistory(HistoryModel model) {
        ICloudyHistory history = playerSideHistory();
        if (history != null) {
            history.deletePlayHistory(model);
        }
    }

    public void clearAllPlayHistory(boolean fullFunction) {
        ICloudyHistory history = playerSideHistory();
        if (history != null) {
            history.clearAllPlayHistory(fullFunction);
        }
    }
}
