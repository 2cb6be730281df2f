/*
 * Static logic that decides when to restart a live audio stream in the shared XmPlayerManager
 * while the live room fragment is not open. markPauseStatus records whether a live-type track is
 * paused and sets livePlayed once one has played. onAppToForeground, onNetWorkChange and
 * onPlayerError each call play only when that fragment is absent, the current track carries a
 * live, entertainment-live or KTV-live room id, and the player is idle. forcePaused blocks the
 * foreground and network paths, and all flags are plain statics without synchronization.
 */
package com.ximalaya.ting.android.live.common.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.live.common.lib.manager.LiveLogTag;
import com.ximalaya.ting.android.live.common.lib.manager.zego.ZegoManager;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class LivePlayRestoreUtil {
    /**
     * Set true the first time markPauseStatus(false) sees a live-type track, and never reset in
     * this class. Every restore path returns early while it is false.
     */
    public static boolean livePlayed = false;
    /**
     * When true, the foreground and network restores are skipped; onPlayerError does not read it.
     */
    private static boolean forcePaused = false;
    /**
     * Whether the last markPauseStatus call saw a paused live-type track; the foreground restore
     * requires it.
     */
    private static boolean pausedLive = false;
    /**
     * Stored and exposed only; no restore path in this class reads it.
     */
    private static boolean stoppedByUser = false;
    /**
     * Held for callers through its getter and setter; nothing else in this class uses it.
     */
    private static long restoredRoomId = 0;
    private static final String TAG = "LivePlayRestoreUtil";

    public static void setForcePaused(boolean forcePause){
        forcePaused = forcePause;
    }

    /**
     * 标识是否是主动停止播放
     *
     * @param stopped 是否停止了播放
     */
    public static void setStoppedByUser(boolean stopped) {
        stoppedByUser = stopped;
    }

    /**
     * 标记是否暂停
     *
     * @param pause 是否暂停
     */
    public static void markPauseStatus(boolean pause) {
        XmLogger2.log(TAG, "markPauseStatus " + pause);
        XmPlayerManager player = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext());
        // Without a player there is nothing to resume, so the pause flag is cleared.
        if (player == null) {
            pausedLive = false;
            return;
        }
        PlayableModel playableModel = player.getCurrSound();
        boolean found = false;
        if (playableModel != null) {
            // Only live, entertainment-live and KTV-live tracks count; any other track, or no
            // track, clears pausedLive.
            found = PlayTools.isPlayModelLive(playableModel) ||
                    PlayTools.isPlayModelEntLive(playableModel)||
                    PlayTools.isPlayModelKtvLive(playableModel);
        }

        if (found) {
            LiveHelper.Logger2.log(TAG, "livePause: " + pause + " livePlayed: " + livePlayed);
            // The first unpause of a live track marks live as played; pausing never clears that
            // mark.
            if (!pause && !livePlayed) {
                livePlayed = true;
            }

            //暂停标志
            pausedLive = pause;
        } else {
            pausedLive = false;
        }

    }

    public static boolean isStoppedByUser() {
        return stoppedByUser;
    }

    public static boolean isPlayerPlaying() {
        XmPlayerManager player = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext());
        return player != null && player.isPlaying();
    }

    //从后台到前台切换
    public static void onAppToForeground() {
        XmLogger2.log(TAG, "onAppToForeground 1");
        MainActivity mainActivity = (MainActivity) BaseApplication.getMainActivity();
        // Returns when the main activity's manage fragment has a current fragment; the restore
        // continues only if the activity, its manage fragment or that current fragment is missing.
        if (mainActivity != null && mainActivity.getManageFragment() != null && mainActivity.getManageFragment().getCurrentFragment() != null) {
            return;
        }
        // A forced pause skips the foreground restore entirely.
        if (!forcePaused){
            if (!shouldRestore()) {
                return;
            }
            if (!livePlayed) return;
            XmLogger2.log(TAG, "onAppToForeground 2");
            // Plays only on Wi-Fi, or on another network type that needs no confirmation.
            if(isNetworkUsable(BaseApplication.mAppInstance.getApplicationContext())){
                startPlayLive();
            }
        }

    }

    /**
     * 播放器报错后也需要重新起播
     */
    public static void onPlayerError() {
        // This path ignores forcePaused and pausedLive. It needs only livePlayed, no live
        // fragment, a live-type room id and an idle player.
        if (!livePlayed) return;
        XmLogger2.log(TAG, "onPlayerError 1");
        boolean replayFragmentExist = isFragmentExist();
        boolean isPlayingLiveOrEnt = isPlayingLiveOrEnt();
        boolean isPlayerPlaying = isPlayerPlaying();
        XmLogger2.log(TAG, "fragmentExist =" + replayFragmentExist + " isPlayingLiveOrEnt =" + isPlayingLiveOrEnt + " isPlayerPlaying =" + isPlayerPlaying);
        boolean shouldRestore = !replayFragmentExist && isPlayingLiveOrEnt && !isPlayerPlaying;
        if (!shouldRestore) {
            return;
        }
        XmLogger2.log(TAG, "onPlayerError 2");
        XmPlayerManager mPlayerManager = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext());
        // Idle state is checked again right before play. Network availability comes from
        // NetworkUtils rather than isNetworkUsable, so the mobile confirmation rule does not apply
        // here.
        if (mPlayerManager != null && !mPlayerManager.isPlaying() && NetworkUtils.isNetworkAvaliable(BaseApplication.getMyApplicationContext())) {
            mPlayerManager.play();
        }
    }

    /**
     * Room id of an entertainment-live Track, otherwise -1, which is also returned when there is
     * no player.
     */
    private static long getEntLiveRoomId() {
        XmPlayerManager player = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext());
        long id = -1;
        if (player == null) {
            return id;
        }
        PlayableModel playableModel = player.getCurrSound();
        if (PlayTools.isPlayModelEntLive(playableModel) && playableModel instanceof Track) {
            id = ((Track) playableModel).getLiveRoomId();
        }
        return id;
    }

    /**
     * Same lookup for KTV-live tracks; -1 means none.
     */
    private static long getKtvLiveRoomId() {
        XmPlayerManager player = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext());
        long id = -1;
        if (player == null) {
            return id;
        }
        PlayableModel playableModel = player.getCurrSound();
        if (PlayTools.isPlayModelKtvLive(playableModel) && playableModel instanceof Track) {
            id = ((Track) playableModel).getLiveRoomId();
        }
        return id;
    }

    private static boolean isPlayingLiveOrEnt() {
        long liveRoomId = getCurrentLiveRoomId();
        long entId = getEntLiveRoomId();
        long ktvRoomId = getKtvLiveRoomId();
        // Any positive id counts as live; the -1 defaults and a 0 id do not. Example: ids -1, 305
        // and -1 give true.
        return liveRoomId > 0 || entId > 0 || ktvRoomId > 0;
    }

    private static boolean isLivePaused() {
        return pausedLive;
    }

    /**
     * Defaults to true. With no usable MainActivity (null, another type or finishing) or no manage
     * fragment, the fragment is treated as present and restores are blocked.
     */
    private static boolean isFragmentExist() {
        boolean fragmentExist = true;
        Activity mainActivity = BaseApplication.getMainActivity();
        if (mainActivity instanceof MainActivity && !mainActivity.isFinishing()) {
            MainActivity _mainActivity = (MainActivity) mainActivity;
            if (_mainActivity.getManageFragment() != null) {
                // Looks the live room fragment up by the tag from LiveLogTag.getTag().
                fragmentExist = _mainActivity.getManageFragment().findFragment(LiveLogTag.getTag()) != null;
            }
        }
        return fragmentExist;
    }

    private static boolean shouldRestore() {
        boolean fragmentExist = isFragmentExist();
        boolean isPlayingLiveOrEnt = isPlayingLiveOrEnt();
        boolean isPlayerPlaying = isPlayerPlaying();
        boolean isValidPause = isLivePaused();

        XmLogger2.log(TAG, "fragmentExist =" + fragmentExist +
                "isPlayingLiveOrEnt =" + isPlayingLiveOrEnt +
                "isPlayerPlaying =" + isPlayerPlaying +
                "isValidPause = " + isValidPause);
        // All four conditions must hold. Example: fragment absent, room id 305, player idle and
        // pausedLive true give true, while a playing player gives false.
        return !fragmentExist && isPlayingLiveOrEnt && !isPlayerPlaying && isValidPause;
    }

    private static void startPlayLive() {
        XmLogger2.log(TAG, "startPlayLive 1");
        XmPlayerManager mPlayerManager = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext());
        // Skips play while the player is already playing or ZegoManager reports started, then
        // re-checks that the current track is live-type.
        if (mPlayerManager != null && !mPlayerManager.isPlaying() && !ZegoManager.getInstance().isStarted()) {
            boolean isPlayingLiveOrEnt = isPlayingLiveOrEnt();
            XmLogger2.log(TAG, "startPlayLive 2 playingLiveOrEnt " + isPlayingLiveOrEnt);

            if (!isPlayingLiveOrEnt) return;
            XmLogger2.log(TAG, "startPlayLive 2");
            mPlayerManager.play();
        }
    }

    public static void setRestoredRoomId(long roomId) {
        restoredRoomId = roomId;
    }

    public static long getRestoredRoomId() {
        return restoredRoomId;
    }

    /**
     * This path needs livePlayed, no forced pause and ZegoManager not started. Unlike the
     * foreground path it does not require pausedLive; the idle check happens inside startPlayLive.
     */
    public static void onNetWorkChange(Intent intent, Context context) {
        XmLogger2.log(TAG, "onNetWorkChange 0, livePlayed: " + livePlayed);
        //listen network change
        if (!livePlayed || forcePaused || ZegoManager.getInstance().isStarted())
            return;
        else
            XmLogger2.log(TAG, "onNetWorkChange 1");
        boolean replayFragmentExist = isFragmentExist();
        boolean isPlayingLiveOrEnt = isPlayingLiveOrEnt();
        boolean isPlayerPlaying = isPlayerPlaying();
        XmLogger2.log(TAG, "fragmentExist = " + replayFragmentExist + " isPlayingLiveOrEnt = " + isPlayingLiveOrEnt + " isPlayerPlaying = " + isPlayerPlaying);
        boolean shouldRestore = !replayFragmentExist && isPlayingLiveOrEnt;
        if (!shouldRestore) return;
        // Only the connectivity-change broadcast action leads to play; any other intent passed
        // here is ignored.
        boolean hasChanged = ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction());
        if (!hasChanged) return;
        XmLogger2.log(TAG, "onNetWorkChange 2");
        if (context == null) {
            return;
        }
        if(isNetworkUsable(context)){
            startPlayLive();
        }
    }


    /**
     * 判断直播是否被强制暂停
     */
    public static boolean isForcePaused() {
        return forcePaused;
    }

    /**
     * Usable means an active, available network that is either Wi-Fi or one for which
     * NetworkUtils.isNetworkTypeNeedConfirm(0) is false.
     */
    private static boolean isNetworkUsable(Context context){
        if (context == null){
            return false;
        }
        boolean isNetworkActive = false;
        boolean isWifi = false;
        boolean needConfirm = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm == null){
            return false;
        }
        NetworkInfo connected = cm.getActiveNetworkInfo();

        if (connected != null && connected.isAvailable()) {
            isNetworkActive = true;
            int networkType = connected.getType();
            isWifi = networkType == ConnectivityManager.TYPE_WIFI;
            boolean shouldConfirmOnMobile = NetworkUtils.isNetworkTypeNeedConfirm(0);
            XmLogger2.log(TAG, "onNetWorkChange 3 isWifi" + isWifi + "  shouldConfirmOnMobile " + shouldConfirmOnMobile );
            if(!isWifi && shouldConfirmOnMobile){
                needConfirm = true;
            }

        }

        // Example: an active mobile network that needs confirmation gives true && (false || false)
        // = false; the same network without confirmation gives true.
        return isNetworkActive && (isWifi || !needConfirm);
    }

    //当前直播的房间id
    public static long getCurrentLiveRoomId() {
        // -1 when there is no player; otherwise whatever PlayTools.getLiveRoomId returns for the
        // current sound.
        long id = -1;
        XmPlayerManager player = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext());
        if (player == null) {
            return id;
        }
        id = PlayTools.getLiveRoomId(player.getCurrSound());
        return id;
    }
}
