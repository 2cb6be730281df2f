/*
 * Drives live stream playback through the shared XmPlayerManager and turns its callbacks into
 * play-state notifications. Callers set the pull URL, room detail and play type, then call
 * startPlayStream, which announces TRY_PLAYING, registers this object as the player's status
 * listener, installs the FLV callback and plays a TrackM built from those values. Player callbacks
 * update playState through setPlayState, which notifies every state listener, while FLV script
 * data reaches sideInfoManager through FlvScriptDataCallback. onDestroy detaches the player
 * listeners, stopping playback first when asked.
 */
package com.ximalaya.ting.android.live.lib.stream.play.impl;

import android.content.Context;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.model.track.TrackM;
import com.ximalaya.ting.android.host.util.common.ToolUtil;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.common.lib.base.listener.IStateListener;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.lib.stream.data.IPlaySourceInfo;
import com.ximalaya.ting.android.live.lib.stream.medainfo.IMediaSideInfoManager;
import com.ximalaya.ting.android.live.lib.stream.play.IStreamPlayManager;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.player.liveflv.IFlvDataCallback;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.HashSet;
import java.util.Set;

public class StreamPlayManagerImpl implements IStreamPlayManager, IXmPlayerStatusListener {
    /**
     * Same tag type value that FlvScriptDataCallback filters on.
     */
    private static final int FLV_SCRIPT_TAG_TYPE = 9;
    private static final int FLV_HEADER_LENGTH = 3;
    private static final int PAYLOAD_PREFIX_LENGTH = 3;
    private static final int SEGMENT_LENGTH = FLV_HEADER_LENGTH + 1;
    private static final int SCRIPT_PAYLOAD_OFFSET = 21;
    private static final int DEFAULT_RETRY_COUNT = 1;
    private static final int MIN_SEGMENT_COUNT = 1;

    private static final String TAG = "StreamPlayManager";
    /**
     * Application context taken in the constructor, used for every XmPlayerManager and PlayTools
     * call.
     */
    public Context context;

    //----------------------- start IStreamPlayManager impl
    // 播放状态 定义：1 闲置； 4 尝试播放； 5 正在播放; 6 播放出错； 7 停止；
    private static final int STATE_IDLE = 1;
    private static final int STATE_TRY_PLAYING = 4;
    private static final int STATE_PLAYING = 5;
    private static final int STATE_PLAY_ERROR = 6;
    private static final int STATE_STOP = 7;
    private static final int STATE_PLAY_ERROR_BACKOFF = 4;
    /**
     * Package-visible so FlvScriptDataCallback can reach it; it may be null, which that callback
     * checks before forwarding.
     */
    final IMediaSideInfoManager sideInfoManager;
    private IPlaySourceInfo roomDetail;
    /**
     * Wall-clock millis of the latest onPlayProgress call; stays 0 until one arrives.
     */
    private long lastPlayProgressTime;
    /**
     * Starts at 0, none of the state values, until the first setPlayState call.
     */
    private int playState;
    private String roomPlayType;
    private long currentPlayProgress;
    private String pullStreamUrl;
    /**
     * Created on first add; a HashSet, so a listener added twice is notified once.
     */
    private Set<IStateListener<Integer>> stateListeners;

    public StreamPlayManagerImpl(IMediaSideInfoManager sideInfoManager) {
        this.sideInfoManager = sideInfoManager;
        context = BaseApplication.getMyApplicationContext();
    }

    public static void logDebug(String msg) {
        XmLogger2.debug(TAG, msg);
    }

    /**
     * One callback per manager, installed on the player by addPlayerListeners and cleared by
     * removePlayerListeners.
     */
    private IFlvDataCallback flvDataCallback = new FlvScriptDataCallback(this);

    /**
     * Builds an int with byte 3 as the high byte and bytes 0 to 2 below it, as
     * FlvScriptDataCallback does; {1, 2, 3, 4} gives 0x04010203. Any array not exactly 4 long
     * yields -1.
     */
    public static int bytesToInt(byte[] bArray) {
        if (bArray == null || bArray.length != 4) {
            return -1;
        }
        return ((bArray[3] & 0xFF) << 24) |
                ((bArray[0] & 0xFF) << 16) |
                ((bArray[1] & 0xFF) << 8) | (bArray[2] & 0xFF);
    }

    /**
     * Registering as status listener is what lets the onPlay* callbacks update playState.
     */
    private void addPlayerListeners() {
        XmLogger2.info(TAG, "addPlayManagerListener  ");
        XmPlayerManager.getInstance(context).addPlayerStatusListener(this);
        XmPlayerManager.getInstance(context).setFlvDataCallBack(flvDataCallback);

    }

    /**
     * Setting the FLV callback to null ends side-info delivery from the player.
     */
    private void removePlayerListeners() {
        XmLogger2.info(TAG, "addPlayManagerListener  ");
        XmPlayerManager.getInstance(context).removePlayerStatusListener(this);
        XmPlayerManager.getInstance(context).setFlvDataCallBack(null);
    }

    private boolean isStopState() {
        return playState == STATE_STOP;
    }

    @Override
    public void addStreamPlayStateListener(IStateListener<Integer> l) {
        if(stateListeners == null) {
            stateListeners = new HashSet<>();
        }
        stateListeners.add(l);
    }

    @Override
    public long getCurrentPlayProgress() {
        return currentPlayProgress;
    }

    @Override
    public long getLastPlayProgressTime() {
        return lastPlayProgressTime;
    }

    @Override
    public String getPullStreamUrl() {
        return pullStreamUrl;
    }

    @Override
    public boolean isPlayThisRoomStream(long mCurrentRoomId) {
        XmPlayerManager mPlayerManager = XmPlayerManager.getInstance(context);
        if (mPlayerManager == null) {
            return false;
        }
        PlayableModel model = mPlayerManager.getCurrSound();
        // Stays -1 unless the current sound is a Track of one of the four live kinds checked
        // below, so non-live playback returns false. Example: asking for room 100 while room 200
        // plays stops the player and returns false; while 100 plays it returns true.
        long playRoomId = -1;
        if (PlayTools.isPlayModelEntLive(model) && model instanceof Track) {
            playRoomId = ((Track) model).getLiveRoomId();
        } else if (PlayTools.isPlayModelKtvLive(model) && model instanceof Track) {
            playRoomId = ((Track) model).getLiveRoomId();
        } else if (PlayTools.isPlayModelConchUGCLive(model) && model instanceof Track) {
            playRoomId = ((Track) model).getLiveRoomId();
        } else if (PlayTools.isPlayModelConchPGCLive(model) && model instanceof Track) {
            playRoomId = ((Track) model).getLiveRoomId();
        }
        if (playRoomId != -1 && playRoomId != mCurrentRoomId) {
            PlayTools.stop(context);
            return false;
        }
        // Only a positive id of the requested room returns true.
        return playRoomId > 0;
    }

    @Override
    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    @Override
    public void onDestroy(boolean hasAddListeners) {
        // Stopping is skipped when the caller says listeners were never added; the player
        // listeners are removed either way.
        if (hasAddListeners) {
            stopPlayStream();
        }
        removePlayerListeners();
    }

    @Override
    public boolean onError(XmPlayerException e) {
        logDebug("mPlayerStatusListener onError");
        setPlayState(STATE_PLAY_ERROR);
        if (isStopState()) {
        }
        return true;
    }

    @Override
    public void onPlayPause() {
        logDebug("mPlayerStatusListener onPlayPause");
        // A pause is reported as STOP, so isPlaying turns false and stopPlayStream may return
        // early.
        setPlayState(STATE_STOP);
    }

    @Override
    public void onPlayProgress(int currPos, int duration) {
        LiveHelper.Logger2.log("zsx-pts onPlayProgress: " + currPos + ", " + duration);
        // Every progress tick re-sends PLAYING to all listeners and refreshes the time that
        // stopPlayStream compares against ERROR_TIME_GAP.
        currentPlayProgress = currPos;
        setPlayState(STATE_PLAYING);
        lastPlayProgressTime = System.currentTimeMillis();
    }

    @Override
    public void onPlayStart() {
        logDebug("mPlayerStatusListener onPlayStart");
        setPlayState(STATE_PLAYING);
    }

    @Override
    public void onPlayStop() {
        logDebug("mPlayerStatusListener + onPlayStop");
        setPlayState(STATE_STOP);
    }


    @Override
    public void pause() {
        // Pauses the shared player directly; playState changes only through the onPlayPause
        // callback while this object is registered.
        XmPlayerManager mPlayerManager = XmPlayerManager.getInstance(context);
        if (mPlayerManager != null) {
            mPlayerManager.pause();
        }
    }

    @Override
    public void removeStreamPlayStateListener(IStateListener<Integer> l) {
        if(l != null && stateListeners != null) {
            stateListeners.remove(l);
        }
    }

    @Override
    public void setPullStreamUrl(String url) {
        this.pullStreamUrl = url;
    }

    @Override
    public void setRoomDetail(IPlaySourceInfo detail) {
        this.roomDetail = detail;
    }

    @Override
    public void setRoomPlayType(String mRoomPlayType) {
        this.roomPlayType = mRoomPlayType;
    }

    @Override
    public void startPlayStream() {
        // Observers get TRY_PLAYING before the player is touched; the track takes whatever URL,
        // room detail and play type were set beforehand.
        setPlayState(STATE_TRY_PLAYING);
        addPlayerListeners();
        TrackM track = buildPlayTrack(pullStreamUrl);
        PlayTools.needContinuePlay(context, true);
        PlayTools.playTrack(context, track, false, null);
        XmLogger2.info(TAG, "startPlayStream streamUrl: " + track.toString());
    }

    @Override
    public void stopPlayStream() {
        // Returns early only when already stopped and no progress arrived in the last 1000 ms;
        // stopped with the last tick 500 ms ago still reaches the player check. The player is
        // stopped only if it reports playing.
        if (isStopState() && System.currentTimeMillis() - lastPlayProgressTime > ERROR_TIME_GAP) {
            return;
        }
        if (XmPlayerManager.getInstance(context).isPlaying()) {
            LiveHelper.Logger2.log("StreamPlayManager stopPlayStream");
            XmPlayerManager.getInstance(context).stop();
        }
    }

    @Override
    public void onBufferProgress(int position) {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingStop() {

    }

    @Override
    public void onSoundPlayComplete() {

    }

    @Override
    public void onSoundPrepared() {

    }

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {

    }

    /**
     * With no room detail only the play URL and kind are set; otherwise covers, title, intro, room
     * id, anchor uid and live type come from it.
     */
    protected TrackM buildPlayTrack(String streamUrl) {
        TrackM mSoundInfo = new TrackM();
        mSoundInfo.setPlayUrl32(streamUrl);
        if (roomDetail != null) {
            XmLogger2.info("liveaudio", "buildPlayTrack playUrl:" + streamUrl);

            mSoundInfo.setCoverUrlLarge(roomDetail.largeCoverUrl());
            mSoundInfo.setCoverUrlMiddle(roomDetail.middleCoverUrl());
            mSoundInfo.setCoverUrlSmall(roomDetail.smallCoverUrl());
            mSoundInfo.setTrackTitle(roomDetail.title());

            mSoundInfo.setTrackIntro(roomDetail.trackInfo());
            mSoundInfo.setLiveRoomId(roomDetail.getRoomId());
            mSoundInfo.setAnchorUid(roomDetail.getStreamUid());

            mSoundInfo.setLiveType(roomDetail.getLiveType());
        }

        mSoundInfo.setKind(roomPlayType);

        return mSoundInfo;
    }

    private void setPlayState(int playState) {
        // The field is set before notifying, so listeners calling isPlaying see the new value;
        // each listener is called even when the state did not change.
        this.playState = playState;

        if(ToolUtil.isEmptyCollects(stateListeners)) {
            return;
        }
        for(IStateListener<Integer> state : stateListeners) {
            state.onStateChanged(playState);
        }
    }
    //----------------------- end IStreamPlayManager impl
}
