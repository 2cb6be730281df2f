/*
 * Exposes the shared XmPlayerManager to JavaScript as the RNAudioPlayer module. Its @ReactMethod
 * calls query or change playback, the play list, tempo and player config, and resolve promises
 * with plain values or with maps and arrays built by RNPlayerTools. The module also implements the
 * player and ad status listener interfaces and, only while enableEventListener is true, forwards
 * those callbacks to JavaScript as named events through RNUtils.emitEvent. Progress callbacks also
 * drive a one-shot pause scheduled by pausePlayInMillis, and progress events additionally need
 * isResume. destroy() unregisters both listeners and clears both flags.
 */
package com.ximalaya.ting.android.reactnative.modules;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerConfig;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.reactnative.event.RNPlayerTools;
import com.ximalaya.ting.android.reactnative.fragment.ReactFragment;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Playback state lives in the XmPlayerManager singleton; this module keeps only the last progress
 * position, the appointed-time settings, the event gate, isResume and the pending pause deadline.
 */
@ReactModule(name = XmPlayerModule.NAME)
public class XmPlayerModule extends ReactContextBaseJavaModule implements IXmPlayerStatusListener, IXmAdsStatusListener {

    public static final String NAME = "RNAudioPlayer";
    private static final String TAG = XmPlayerModule.class.getSimpleName();

    /**
     * Last position reported by onPlayProgress; onSoundPlayComplete compares it with
     * getSampleDuration() * 1000 to detect the end of a sample.
     */
    private int currPos;
    private boolean usingStartFromAppointedTime = false;
    /**
     * Only stored, returned to JavaScript and passed into buildPlayerState; nothing in this module
     * seeks to it.
     */
    private float appointedTime;
    /**
     * Gates every event callback except the onDelayPaused event and the play-mode restore in
     * onSoundSwitch.
     */
    private boolean enableEventListener = false;
    /**
     * Package-visible; destroy() clears it, and onPlayProgress sends progress events only while it
     * is true.
     */
    boolean isResume = false;
    /**
     * -1 means no pause is pending; any value above 0 is read by checkPause as a wall-clock time
     * in milliseconds.
     */
    private long pauseMillis = -1;

    @Override
    public String getName() {
        return NAME;
    }

    public XmPlayerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registers a lifecycle listener that is given this module, with the React context.
        reactContext.addLifecycleEventListener(new PlayerHostLifecycleListener(this));
    }

    // True once the scheduled pause time is set and at most one second away
    private boolean checkPause() {
        // Example: a deadline of 10000 with the clock at 9200 gives 800, which is at most 1000, so
        // it returns true; a deadline already past gives a negative difference and also returns
        // true, while -1 or 0 never does.
        return pauseMillis > 0 && pauseMillis - System.currentTimeMillis() <= 1000;
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // destroy() leaves pauseMillis alone, so it is cleared here; otherwise a deadline set
        // before teardown would still be pending.
        pauseMillis = -1;
        destroy();
    }

    /**
     * Unregisters both listeners from the shared manager so it stops calling into this module, and
     * turns events off.
     */
    final void destroy() {
        isResume = false;
        playerManager().removePlayerStatusListener(this);
        playerManager().removeAdsStatusListener(this);
        enableEventListener = false;
    }

    private XmPlayerConfig playerConfig() {
        return XmPlayerConfig.getInstance(getReactApplicationContext().getApplicationContext());
    }

    final XmPlayerManager playerManager() {
        return XmPlayerManager.getInstance(getReactApplicationContext().getApplicationContext());
    }


    //-----------------------------------------
    //            播放状态
    //-----------------------------------------

    @ReactMethod
    public void getPlayerState(final Promise promise) {
        // The raw player status is mapped to a category value by RNPlayerTools before it is
        // returned.
        promise.resolve(RNPlayerTools.mapPlayTypeToCategory(playerManager().getPlayerStatus()));
    }

    @ReactMethod
    public void getInfo(final Promise promise) {
        // The appointed-time flag and value are passed in so the returned state carries this
        // module's settings along with the player's.
        promise.resolve(RNPlayerTools.buildPlayerState(getReactApplicationContext().getApplicationContext()
                ,usingStartFromAppointedTime, appointedTime));
    }

    @ReactMethod
    public void setPlayMode(int mode) {
        // Takes an index resolved by PlayMode.getIndex, whereas setTrackPlayMode converts through
        // RNPlayerTools.intToPlayMode, so the two may read the same integer differently.
        playerManager().setPlayMode(XmPlayListControl.PlayMode.getIndex(mode));
    }


    //-----------------------------------------
    //            播放控制
    //-----------------------------------------

    @ReactMethod
    public void playPrevTrack() {
        playerManager().playPre();
    }

    @ReactMethod
    public void resumeTrackPlay() {
        playerManager().play();
    }

    @ReactMethod
    public void requestSoundAd(boolean requestAd) {
        playerManager().requestSoundAd(requestAd);
    }

    @ReactMethod
    public void setTrackPlayMode(int mode) {
        playerManager().setPlayMode(RNPlayerTools.intToPlayMode(mode));
    }

    @ReactMethod
    public void setVolume(float volume) {
        // The same value is applied to the left and right channels.
        playerManager().setVolume(volume, volume);
    }

    @ReactMethod
    public void stopTrackPlay() {
        playerManager().stop();
    }

    @ReactMethod
    public void pauseTrackPlay() {
        playerManager().pause();
    }

    @ReactMethod
    public void playNextTrack() {
        playerManager().playNext();
    }

    @ReactMethod
    public void prevTrack(final Promise promise) {
        // The offset is relative to the current track: -1 here, 1 in nextTrack and 0 in
        // currentTrack.
        promise.resolve(RNPlayerTools.objectToWritableMap(RNPlayerTools.getTrackAtOffset(
                getReactApplicationContext().getApplicationContext(), -1)));
    }

    @ReactMethod
    public void nextTrack(final Promise promise) {
        promise.resolve(RNPlayerTools.objectToWritableMap(RNPlayerTools.getTrackAtOffset(
                getReactApplicationContext().getApplicationContext(), 1)));
    }

    @ReactMethod
    public void currentTrack(final Promise promise) {

        promise.resolve(RNPlayerTools.objectToWritableMap(RNPlayerTools.getTrackAtOffset(
                getReactApplicationContext().getApplicationContext(), 0)));
    }

    @ReactMethod
    public void seekToTime(int seconds) {

        // Converts seconds to milliseconds in int arithmetic, e.g. 90 becomes 90000.
        playerManager().seekTo(seconds * 1000);
    }


    //-----------------------------------------
    //            状态获取
    //-----------------------------------------

    @ReactMethod
    public void getDuration(final Promise promise) {
        promise.resolve(playerManager().getDuration());
    }

    @ReactMethod
    public void getCurPosition(final Promise promise) {
        promise.resolve(playerManager().getPlayCurrPositon());
    }

    @ReactMethod
    public void getVolume(final Promise promise) {
        promise.resolve(RNPlayerTools.getVolumeRatio(getReactApplicationContext().getApplicationContext()));
    }

    @ReactMethod
    public void playList(final Promise promise) {
        promise.resolve(RNPlayerTools.tracksToWritableArray(playerManager().getPlayList()));
    }

    @ReactMethod
    public void getPlayRate(final Promise promise) {
        // The stored value is an index into mTempos; the default 2 selects 1.0f.
        int tempo = SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getInt("key_play_tempo", 2);
        promise.resolve(mTempos[tempo]);
    }

    @ReactMethod
    public void getUsingResumeFromStart(final Promise promise) {
        promise.resolve(playerConfig().isBreakpointResume());
    }

    @ReactMethod
    public void getUsingHighQualityUrl(final Promise promise) {
        promise.resolve(RNPlayerTools.isHighBitrateEnabled(getReactApplicationContext().getApplicationContext()));
    }

    @ReactMethod
    public void getUsingStartFromAppointedTime(final Promise promise) {
        promise.resolve(usingStartFromAppointedTime);
    }

    @ReactMethod
    public void getAppointedTime(final Promise promise) {
        promise.resolve(appointedTime);
    }

    @ReactMethod
    public void getTotalCacheSize(final Promise promise) {
        // Cast to double so the size crosses the bridge as a JavaScript number.
        promise.resolve((double) XmPlayerManager.getPlayCacheSize());
    }

    @ReactMethod
    public void hasNextTrack(final Promise promise) {
        promise.resolve(playerManager().hasNextSound());
    }

    @ReactMethod
    public void hasPrevTrack(final Promise promise) {
        promise.resolve(playerManager().hasPreSound());
    }


    //-----------------------------------------
    //            状态设置
    //-----------------------------------------

    @ReactMethod
    public void setAppointedTime(float appointedTime) {
        this.appointedTime = appointedTime;
    }

    @ReactMethod
    public void setHistoryPos(int pos, int len) {
        XmPlayerManager.getInstance(getReactApplicationContext()).setHistoryPos(pos, len);
    }

    @ReactMethod
    public void enableEventListener(boolean enableEventListener) {
        this.enableEventListener = enableEventListener;
    }

    @ReactMethod
    public void setTrackHistoryPosition(int dataId, int pos) {
        playerManager().saveSoundHistoryPos(dataId, pos);
    }

    @ReactMethod
    public void removeListByIndex(int index) {
        playerManager().removeListByIndex(index);
    }


    //-----------------------------------------
    //            状态设置
    //-----------------------------------------

    @ReactMethod
    public void setPlayRate(float rate) {
        // A rate is saved and applied only if it equals an entry of mTempos exactly; e.g. 1.2
        // saves index 3 and sets tempo 1.2, while 1.5 matches nothing and changes nothing.
        for (int i = 0; i < mTempos.length; i++) {
            if (mTempos[i] == rate) {
                SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveInt("key_play_tempo", i);
                XmPlayerManager.getInstance(getReactApplicationContext()).setTempo(rate);
            }
        }
    }

    @ReactMethod
    public void resetPlayList() {
        playerManager().resetPlayList();
    }

    @ReactMethod
    public void setUsingResumeFromStart(boolean resume) {
        playerConfig().setBreakpointResume(resume);
    }

    @ReactMethod
    public void setUsingHighQualityUrl(boolean useHighBitrate) {
        // Only play types 2 and 3 change a setting, each a different high-bitrate flag; any other
        // play type leaves the config unchanged.
        if (playerManager().getCurrPlayType() == 2) {
            playerConfig().setUseTrackHighBitrate(useHighBitrate);
        } else if (playerManager().getCurrPlayType() == 3) {
            playerConfig().setUseRadioHighBitrate(useHighBitrate);
        }
    }

    @ReactMethod
    public void setUsingStartFromAppointedTime(boolean usingStartFromAppointedTime) {
        this.usingStartFromAppointedTime = usingStartFromAppointedTime;
    }

    @ReactMethod
    public void resetPlaySpeed() {
        // Index 2 is 1.0f in mTempos, so the saved index and the applied tempo stay consistent.
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveInt("key_play_tempo", 2);
        playerManager().setTempo(1.0f);
    }

    /**
     * The index saved under "key_play_tempo" points into this array, so reordering or removing
     * entries changes what earlier saved values mean.
     */
    private float[] mTempos = {0.6f, 0.8f, 1.0f, 1.2f, 1.4f, 1.6f, 2f, 2.3f, 3f};

    //-----------------------------------------
    //            播放列表
    //-----------------------------------------

    @ReactMethod
    public void replacePlayList(ReadableArray tracks) {

        // Each array element is a JSON string parsed with Gson; entries that parse to null are
        // skipped, an empty result leaves the current list untouched, and a non-empty list starts
        // at index 0.
        List<Track> trackList = new ArrayList<>();
        if (tracks != null && tracks.size() > 0) {
            for (int i = 0; i < tracks.size(); i++) {
                Track track = RNUtils.getGson().fromJson(tracks.getString(i), Track.class);
                if (track != null) {
                    trackList.add(track);
                }
            }
        }

        if (trackList.size() > 0) {
            playerManager().setPlayList(trackList, 0);
        }
    }


    //-----------------------------------------
    //            播放列表
    //-----------------------------------------

    @ReactMethod
    public void playWithTrack(ReadableMap trackMap, ReadableArray trackList, Promise promise) {

        // The anchor must convert; if it doesn't, the promise is rejected and nothing is played.
        Track anchorTrack = RNPlayerTools.readableMapToObject(trackMap, Track.class);
        if (anchorTrack == null) {
            Log.e(TAG, "playWithTrack: json convert error ");
            promise.reject("false", "json convert error");
            return;
        }

        // Sleep-mode tracks are saved as their JSON; a failure while saving is only printed, so
        // playback still goes ahead.
        if ("sleep_mode".equals(anchorTrack.getKind())) {
            try {

                RNPlayerTools.saveLastSleepSound(getReactApplicationContext(), RNUtils.readableMapToJson(trackMap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        List<Track> tracks = new ArrayList<>();
        int anchorIndex = -1;
        // Builds the list to play and finds the anchor's position by matching each entry's
        // "trackId" against the anchor's dataId; with duplicate ids the last match wins. Example:
        // ids 5, 7, 9 and an anchor of 7 give index 1, while an anchor of 4 matches nothing and
        // falls back to 0.
        try {
            if (trackList != null) {
                int size = trackList.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        ReadableMap readableMap = trackList.getMap(i);
                        if (readableMap != null) {
                            int dataId = -1;
                            if (readableMap.hasKey("trackId")) {
                                dataId = readableMap.getInt("trackId");
                                if (dataId == anchorTrack.getDataId()) {
                                    // tracks.size() before the add below is exactly the index this
                                    // entry is about to take.
                                    anchorIndex = tracks.size();
                                }
                            }
                            Track t = RNPlayerTools.readableMapToObject(readableMap, Track.class);
                            tracks.add(t);
                        }
                    }
                } else {
                    // An empty list plays only the anchor track.
                    tracks.add(anchorTrack);
                    anchorIndex = -1;
                }
            }

            // A missing match falls back to the first track; a null trackList leaves tracks empty,
            // and -1 is passed on to PlayTools.playList.
            if (tracks.size() > 0 && anchorIndex == -1) {
                anchorIndex = 0;
            }
            PlayTools.playList(getReactApplicationContext(), tracks, anchorIndex, false, null);
            // Resolves as soon as the list has been handed to PlayTools, not when playback
            // actually starts.
            promise.resolve(true);

        } catch (Exception e) {
            e.printStackTrace();
            promise.reject(e);
        }
    }

    @ReactMethod
    public void playWithTrackId(int dataId, final Promise promise) {

        // The view of the current ReactFragment is passed along only when the activity is a
        // MainActivity showing one; otherwise null is passed.
        View fragmentView = null;
        Activity activity = getCurrentActivity();
        if (activity instanceof FragmentActivity && activity instanceof MainActivity) {
            Fragment currentFragment = ((MainActivity) activity).getCurrentFragmentInManage();
            if (currentFragment instanceof ReactFragment) {

                fragmentView = ((ReactFragment) currentFragment).getView();
            }
        }

        PlayTools.goPlayByTrackId(getReactApplicationContext(), dataId, fragmentView, 0, false, true);

        promise.resolve(true);
    }

    @ReactMethod
    public void playWithDecryptedUrl(String url, final Promise promise) {
        if (!TextUtils.isEmpty(url)) {

            // Builds a minimal track carrying only the URL, kind "track" and dataId -1.
            Track track = new Track();
            track.setPlayUrl32(url);
            track.setKind("track");
            track.setDataId(-1);

            PlayTools.playTrack(getReactApplicationContext(), track, false, null);

            promise.resolve(true);
        } else {
            Log.e(TAG, "playWithDecryptedUrl:  url is null or empty ");
            promise.reject("false", "playWithDecryptedUrl:  url is null or empty ");
        }
    }

    @ReactMethod
    public void playTrack(ReadableMap trackMap, final Promise promise) {

        Track track = RNPlayerTools.readableMapToObject(trackMap, Track.class);
        if (track == null) {
            Log.e(TAG, "playTrack: json convert error ");
            promise.reject("false", "json convert error");
            return;
        }

        PlayTools.playTrack(getReactApplicationContext(), track, false, null);

        promise.resolve(true);
    }

    @ReactMethod
    public void setAutoNexTrack(boolean autoNext) {
        if (autoNext) {
            // true loops the whole list and false keeps repeating the single current track.
            playerManager().setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_LIST_LOOP);
        } else {
            playerManager().setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);
        }
    }

    @ReactMethod
    public void clearHistoryPlayList() {
        playerManager().clearPlayList();
    }

    @ReactMethod
    public void clearCacheSafely() {
        playerManager().clearPlayCache();
    }

    @ReactMethod
    public void pausePlayInMillis(double pauseInterval) {
        // checkPause compares this with System.currentTimeMillis(), so the value acts as an
        // absolute deadline, not a delay; 0 or a negative value cancels any pending pause.
        pauseMillis = (long) pauseInterval;
    }

    @ReactMethod
    public void clearPlayCache() {
        playerManager().clearPlayCache();
    }

    //-----------------------------------------
    //            广告
    //-----------------------------------------


    @Override
    public void onGetAdsInfo(AdvertisList advertisList) {

    }

    @Override
    public void onAdsStartBuffering() {

    }

    @Override
    public void onAdsStopBuffering() {

    }

    @Override
    public void onStartPlayAds(Advertis advertis, int position) {
        if (!enableEventListener) {
            return;
        }
        WritableMap event = Arguments.createMap();
        if (advertis != null) {
            // The cast applies before the integer division, so an ad time of 15500 gives a
            // countdown of 15; a null ad sends an empty map.
            event.putInt("countDown", (int) advertis.getAdSoundTime() / 1000);
        }
        RNUtils.emitEvent(getReactApplicationContext(), "onAdStart", event);
    }

    @Override
    public void onCompletePlayAds() {
        if (!enableEventListener) {
            return;
        }
        RNUtils.emitEvent(getReactApplicationContext(), "onAdStop");
    }

    @Override
    public void onError(int what, int extra) {

    }

    @Override
    public void onStartGetAdsInfo(int playMethod, boolean duringPlay, boolean isPaused) {

    }


    //-----------------------------------------
    //            播放回调
    //-----------------------------------------

    @Override
    public void onPlayStart() {
        if (!enableEventListener) {
            return;
        }
        RNUtils.emitEvent(getReactApplicationContext(), "onPlayStart");
    }

    @Override
    public void onPlayPause() {
        if (!enableEventListener) {
            return;
        }
        RNUtils.emitEvent(getReactApplicationContext(), "onPlayPause");
    }

    @Override
    public void onPlayStop() {
        if (!enableEventListener) {
            return;
        }
        RNUtils.emitEvent(getReactApplicationContext(), "onPlayStop");
    }

    @Override
    public void onSoundPlayComplete() {

        if (!enableEventListener) {
            return;
        }

        // Reads the sound the manager now reports as current, the one whose completion is being
        // handled.
        PlayableModel playableModel = XmPlayerManager.getInstance(getReactApplicationContext()).getCurrSound();
        if (playableModel instanceof Track) {
            Track t = (Track) playableModel;

            // A paid track that stopped at the end of its sample
            if (t.getSampleDuration() > 0 && !t.isFree()) {
                // Within one second of the sample end counts as a hit: a sample of 30 with currPos
                // 29500 gives |29500 - 30000| = 500, so onSampleEnd is sent.
                if (Math.abs(currPos - t.getSampleDuration() * 1000) < 1000) {
                    RNUtils.emitEvent(getReactApplicationContext(), "onSampleEnd");
                }
            }
        }

        // Sent on every completion that passes the gate, including right after onSampleEnd.
        RNUtils.emitEvent(getReactApplicationContext(), "onPlayComplete");
    }

    @Override
    public void onSoundPrepared() {
        if (!enableEventListener) {
            return;
        }
        RNUtils.emitEvent(getReactApplicationContext(), "onPlayPrepared");
    }

    @Override
    public void onSoundSwitch(PlayableModel playableModel, PlayableModel playableModel1) {

        // Leaving sleep mode: restore the saved play mode
        if (playableModel != null && playableModel1 != null &&
                TextUtils.equals(playableModel.getKind(), "sleep_mode") &&
                !TextUtils.equals(playableModel1.getKind(), "sleep_mode")) {

            // Runs whether or not events are enabled; the saved value is an index into PlayMode
            // and defaults to PLAY_MODEL_LIST's ordinal.
            int playMode = SharedPreferencesUtil.getInstance(getReactApplicationContext().getApplicationContext()).
                    getInt("play_mode", XmPlayListControl.PlayMode.PLAY_MODEL_LIST.ordinal());
            playerManager().setPlayMode(XmPlayListControl.PlayMode.getIndex(playMode));
        }
    }

    @Override
    public boolean onError(XmPlayerException e) {
        if (!enableEventListener) {
            return false;
        }
        WritableMap event = Arguments.createMap();
        event.putString("msg", e.getMessage());
        RNUtils.emitEvent(getReactApplicationContext(), "onPlayFailed", event);
        // Returns false on both paths, the same value whether or not an event was sent.
        return false;
    }

    @Override
    public void onBufferingStop() {
        if (!enableEventListener) {
            return;
        }
        RNUtils.emitEvent(getReactApplicationContext(), "onBufferStop");
    }

    @Override
    public void onBufferingStart() {
        if (!enableEventListener) {
            return;
        }
        RNUtils.emitEvent(getReactApplicationContext(), "onBufferStart");
    }

    @Override
    public void onBufferProgress(int progress) {
        if (!enableEventListener) {
            return;
        }
        WritableMap event = Arguments.createMap();
        event.putInt("percent", progress);
        RNUtils.emitEvent(getReactApplicationContext(), "onBufferProgressUpdate", event);
    }

    @Override
    public void onPlayProgress(int currPos, int duration) {
        // Stored before any gate, so onSoundPlayComplete sees the latest position even while
        // events are off.
        this.currPos = currPos;

        // The pause check runs even with events disabled; clearing pauseMillis first makes it fire
        // only once, and onDelayPaused is sent without checking enableEventListener.
        if (checkPause()) {
            pauseMillis = -1;
            pauseTrackPlay();
            RNUtils.emitEvent(getReactApplicationContext(), "onDelayPaused");
            return;
        }

        // Progress events need both the event gate and isResume.
        if (!enableEventListener || !isResume) {
            return;
        }
        WritableMap event = Arguments.createMap();
        // The percent comes from RNPlayerTools.safeRatio applied to the current position and the
        // duration.
        event.putDouble("percent", RNPlayerTools.safeRatio(currPos, duration));
        RNUtils.emitEvent(getReactApplicationContext(), "onPlayProgressUpdate", event);
    }
}
