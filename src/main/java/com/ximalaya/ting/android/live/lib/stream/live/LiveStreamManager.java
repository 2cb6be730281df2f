/*
 * Live-room stream manager that routes player, network and headset events to its play manager, a
 * LiveStreamPlayManager created through createPlayManager. The constructor subscribes to
 * XmPlayerManager status, NetWorkChangeReceiver and headset broadcasts; destroy removes all three
 * and sets destroyed, which the headset receiver, the network handler and PlayLiveTask check
 * before acting. Play start, play error and network recovery events are not passed on while the
 * publish manager reports a started publish.
 */
package com.ximalaya.ting.android.live.lib.stream.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.receiver.NetWorkChangeReceiver;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.live.lib.stream.StreamManagerImpl;
import com.ximalaya.ting.android.live.lib.stream.live.play.ILiveStreamPlayManager;
import com.ximalaya.ting.android.live.lib.stream.live.play.LiveStreamPlayManager;
import com.ximalaya.ting.android.live.lib.stream.medainfo.IMediaSideInfoManager;
import com.ximalaya.ting.android.live.lib.stream.medainfo.sideinfo.BaseMediaSideInfoManager;
import com.ximalaya.ting.android.live.lib.stream.play.IStreamPlayManager;
import com.ximalaya.ting.android.live.lib.stream.play.log.StreamPlayLog;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

public class LiveStreamManager extends StreamManagerImpl implements ILiveStreamManager, IXmPlayerStatusListener, NetWorkChangeReceiver.INetWorkChangeListener {

    public static final String TAG10 = "StreamManager";
    /**
     * Package-visible so HeadsetReceiver and PlayLiveTask can stop acting after destroy.
     */
    boolean destroyed;
    /**
     * Assigned only in createPlayManager; most calls here dereference it without a null check, and
     * only switchRoom tests it.
     */
    ILiveStreamPlayManager playManager2;

    private Context context;
    /**
     * Guards against registering the headset receiver twice or unregistering one that was never
     * registered.
     */
    private boolean receiverRegistered;


    private BroadcastReceiver headsetReceiver = new HeadsetReceiver(this);
    /**
     * One shared instance, so HeadsetReceiver's removeCallbacks can cancel an earlier pending
     * post. Delayed runs go to the play manager's handler.
     */
    Runnable playLiveTask = new PlayLiveTask(this);

    final Handler getHandler() {
        return playManager2.getHandler();
    }

    //region ctor & init
    public LiveStreamManager(BaseMediaSideInfoManager sideInfoManager) {
        super(sideInfoManager);

        // The headset receiver is registered against the application context.
        Context context = BaseApplication.getMyApplicationContext();
        this.context = context;

        XmPlayerManager.getInstance(context).addPlayerStatusListener(this);
        NetWorkChangeReceiver.addListener(this);
        registerHeadsetReceiver();
    }
    //endregion

    //region HeadsetReceiver

    private void registerHeadsetReceiver() {
        if (receiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        try {
            // The flag is set only after registration succeeds; a failure is only logged, and only
            // in debug builds.
            context.registerReceiver(headsetReceiver, filter);
            receiverRegistered = true;
        } catch (Exception e) {
            logDebug(Log.getStackTraceString(e));
        }
    }

    private void unregisterHeadsetReceiver() {
        if (receiverRegistered) {
            try {
                context.unregisterReceiver(headsetReceiver);
                receiverRegistered = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //endregion

    //region destroy
    @Override
    public void destroy(boolean endPublish) {
        super.destroy(endPublish);
        // Set after the superclass teardown; from here on, pending headset tasks and network
        // broadcasts do nothing.
        destroyed = true;
        XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).removePlayerStatusListener(this);
        NetWorkChangeReceiver.removeListener(this);
        unregisterHeadsetReceiver();
    }
    //endregion

    //region play

    @Override
    public void startPlayLive() {
        if (getPublishManager().isStart()) {
            //public start 后不播放直播流
            return;
        }
        playManager2.startPlayLive();
    }

    @Override
    public void switchRoom(long newRoomId) {
        // Does nothing if createPlayManager has not run yet.
        if (playManager2 != null) {
            playManager2.switchRoom(newRoomId);
        }
    }

    @Override
    protected IStreamPlayManager createPlayManager(IMediaSideInfoManager sideInfoManager) {
        playManager2 = new LiveStreamPlayManager(sideInfoManager);
        return playManager2;
    }

    @Override
    public void onSoundPrepared() {

    }

    @Override
    public void onSoundPlayComplete() {

    }

    @Override
    public void onPlayStart() {
        // Same publishing guard as startPlayLive: the play manager sees the start only when no
        // publish is running.
        if (getPublishManager().isStart()) {
            //public start 后不播放直播流
            return;
        }
        playManager2.onPlayStart();
    }

    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayStop() {

    }

    /**
     * Always reports the error as handled, whether or not it was passed to the play manager.
     */
    @Override
    public boolean onError(XmPlayerException e) {
        logDebug("onError " + e);
        if (getPublishManager().isStart()) {
            //public start 后不播放直播流
            return true;
        }
        playManager2.onPlayError();
        return true;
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
    public void onSoundSwitch(PlayableModel last, PlayableModel curr) {

    }


    /**
     * Network change handler: on a connectivity broadcast with an available network, a non-Wi-Fi
     * network that NetworkUtils says needs confirmation pauses the player and stops there.
     * Otherwise the play manager resumes live play if it was playing live.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        StreamPlayLog.log("onNetWork change onReceive " + intent);
        if (context == null || destroyed || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            NetworkInfo networkInfo = LiveRequest.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable()) {
                return;
            }
            // The pause comes before the publish check, so the player is paused even while
            // publishing; !false simply passes true.
            if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI && NetworkUtils.isNetworkTypeNeedConfirm(!false, 0)) {
                XmPlayerManager xmPlayerManager = XmPlayerManager.getInstance(context);
                if (xmPlayerManager.isPlaying()) {
                    xmPlayerManager.pause();
                }
                if (getPublishManager().isStart()) {
                    //public start 后不播放直播流
                    return;
                }
                onCellularConfirmNeeded();
                return;
            }
            if (getPublishManager().isStart()) {
                //public start 后不播放直播流
                return;
            }
            playManager2.startPlayLiveIfPlayingLive();
        }
    }
    //endregion

    private void onCellularConfirmNeeded() {


    }

    public static void logDebug(String info) {
        // Writes at info level under TAG10 only when ConstantsOpenSdk.isDebug is set.
        if (!ConstantsOpenSdk.isDebug) {
            return;
        }
        Log.i(TAG10, info);
    }
}
