/*
 * Tracks how long a live stream plays and reports it to the server at most about once a minute.
 * The singleton registers as a player status listener when it is built. Starting live playback
 * stamps a session key and starts a periodic timer whose ListenTimerTask calls
 * uploadListeningTime. Pause or stop during a session, completion of live sound, or any player
 * error stops the timer. Each upload posts the room id from setRoomId and the session key, signed,
 * to a URL picked by the kind of live sound now playing.
 */
package com.ximalaya.ting.android.live.host.listen;

import android.content.Context;

import com.ximalaya.ting.android.encryptservice.EncryptUtil;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.common.lib.request.LiveApi;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.host.callback.LiveHostRequest;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.xmutil.XmLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * 收听时间处理类
 */
public class ListenTimeStatisticsManager implements IXmPlayerStatusListener {

    final String TAG = ListenTimeStatisticsManager.class.getSimpleName();;

    /**
     * Zero means no room has been set, and uploadListeningTime then does nothing.
     */
    private long roomId = 0L;//当前收听的直播间id
    /**
     * Milliseconds times 1000, taken at the first live start after a reset. It is also each
     * upload's uniqueKey, so every report in one session shares it.
     */
    private long playStartTime = 0L;//播放开始时间, US,（收听时间统计开始，开始一次重置一次）
    private LiveHelper.ScheduledTimer uploadTimer;
    /**
     * 60,000 ms serves as both the timer's period and initial delay; divided by 1000, it is also
     * the minimum number of seconds between uploads.
     */
    private long uploadInterval = 1000 * 60;//统计时间上传间隔
    /**
     * Epoch seconds of the last upload attempt that passed the throttle; it starts at 0, so the
     * first check passes.
     */
    private long lastUploadTime = 0L;//上次更新时间 s

    /**
     * Field initializers run before the constructor body, so this is set by the time the
     * constructor registers the listener.
     */
    private XmPlayerManager playerManager = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext());

    private static class InstanceHolder{
        /**
         * Built on the first getInstance call, and that is when the player listener is registered.
         */
        static ListenTimeStatisticsManager INSTANCE = new ListenTimeStatisticsManager();
    }

    private ListenTimeStatisticsManager() {
        playerManager.addPlayerStatusListener(this);
    }

    public static ListenTimeStatisticsManager getInstance(){
        return InstanceHolder.INSTANCE;
    }


    /**
     * 当前播放是否不是直播间
     */
    private boolean isNotLivePlay() {
        PlayableModel playableModel = playerManager.getCurrSound();
        // Counts as live when either the live check or the entertainment-live check matches the
        // current sound.
        return !(PlayTools.isPlayModelLive(playableModel) || PlayTools.isPlayModelEntLive(playableModel));
    }

    private void stopUploadTimer() {
        if (uploadTimer != null) {
            uploadTimer.stop();
            // Nulled so that the next live onPlayStart builds and starts a fresh timer.
            uploadTimer = null;
        }
    }


    final void uploadListeningTime() {
        // No upload happens without a room id and an active session key.
        if (0 == this.roomId || 0 == playStartTime) return;

        long curTime = System.currentTimeMillis() / 1000;
        // With the 60000 ms interval the limit is 60 s: if lastUploadTime is 1000, a call at 1059
        // (gap 59) returns and a call at 1060 goes on.
        if (uploadInterval / 1000 > curTime - lastUploadTime) {
            return;
        }
        // Stamped before the login check, so an attempt while logged out still uses up the
        // interval.
        lastUploadTime = curTime;

        XmLogger.info(TAG, "uploadListeningTime");
        Context context = BaseApplication.getMyApplicationContext();
        if (UserInfoMannage.hasLogined()) {
            HashMap<String, String> params = new HashMap<>();
            params.put("roomId", "" + roomId);
            // The session key goes out as uniqueKey, so every upload in one session carries the
            // same value.
            params.put("uniqueKey", "" + playStartTime);

            // Signature fields are added to the same map once roomId and uniqueKey are already in
            // it.
            EncryptUtil.getInstance(context).addSignatureParam(context, params);
            LiveHostRequest.postToUrl(getReportUrl(), params, new UploadCallback(this));
        }
    }


    @Override
    public void onPlayStart() {
        if (isNotLivePlay()) return;

        // Set only when cleared, so repeated start events without a pause or stop in between keep
        // one key.
        if (0 == playStartTime) {
            playStartTime = System.currentTimeMillis() * 1000;
        }
        XmLogger.info(TAG,"onPlayStart");

        // Guarded so repeated start events never stack timers; the first tick comes one interval
        // after the start.
        if (null == uploadTimer) {
            uploadTimer = new LiveHelper.ScheduledTimer.Builder()
                    .setPeriod(uploadInterval)
                    .setInitialDelay(uploadInterval)
                    .setCallback(new ListenTimerTask(this))
                    .build();
            uploadTimer.start();
        }
    }

    @Override
    public void onPlayStop() {
        XmLogger.info(TAG, "onPlayStop");
        // Returns early only when the sound is not live and no session is open, so a session still
        // open when non-live sound is current gets closed.
        if (isNotLivePlay() && 0 == playStartTime) return;

        playStartTime = 0;
        stopUploadTimer();
    }

    @Override
    public void onSoundPlayComplete() {
        XmLogger.info(TAG, "onSoundPlayComplete");
        // Unlike stop and pause, completion of a non-live sound never clears the session key.
        if (isNotLivePlay()) return;

        playStartTime = 0;
        stopUploadTimer();
    }

    @Override
    public void onSoundPrepared() {

    }

    @Override
    public void onSoundSwitch(PlayableModel lastModel, PlayableModel curModel) {

    }

    @Override
    public void onBufferingStart() {

    }

    @Override
    public void onBufferingStop() {

    }

    @Override
    public void onBufferProgress(int percent) {

    }

    @Override
    public void onPlayProgress(int currPos, int duration) {

    }

    @Override
    public boolean onError(XmPlayerException exception) {
        XmLogger.info(TAG, "onError");
        // Stops reporting but keeps playStartTime, so the next onPlayStart reuses the old key.
        stopUploadTimer();
        return false;
    }

    @Override
    public void onPlayPause() {
        XmLogger.info(TAG, "onPlayPause");
        if (isNotLivePlay() && 0 == playStartTime) return;

        playStartTime = 0;
        stopUploadTimer();
    }

    private String getReportUrl() {
        PlayableModel playableModel = playerManager.getCurrSound();
        // Entertainment live uses its own report URL; ordinary live and any other sound use the
        // lamia URL.
        if (PlayTools.isPlayModelLive(playableModel)) {
            return LiveApi.getInstance().getLamiaReportDurationUrl();
        } else if (PlayTools.isPlayModelEntLive(playableModel)) {
            return LiveApi.getInstance().getEntReportDurationUrl();
        } else {
            return LiveApi.getInstance().getLamiaReportDurationUrl();
        }
    }

    /**
     * Uploads need a nonzero id here; stop, pause and completion leave it unchanged.
     */
    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
