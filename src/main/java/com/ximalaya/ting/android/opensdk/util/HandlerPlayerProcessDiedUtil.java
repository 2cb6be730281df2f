/*
 * Restores playback when the player service disconnects and reconnects quickly while audio was
 * playing. The status listener keeps mLastIsPlaying current, and onServiceDisconnected records
 * when the connection dropped. On reconnect, onServiceConnectedAndLastIsKilled checks that both
 * conditions hold, limits bursts of rapid restarts, and reads the saved play list on a background
 * task. The list is then delivered on the main thread to XmPlayerManager. All state lives in
 * static fields, so onServiceDisconnected must run before the reconnect check for its 5-second
 * window to mean anything.
 */
package com.ximalaya.ting.android.opensdk.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.CommonTrackList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.router.RouterServiceManager;
import com.ximalaya.ting.android.routeservice.service.xdcs.IXdcsPost;

import java.lang.reflect.Type;

/**
 * 播放服务断开后很快重连且之前正在播放时，从保存的历史播放列表恢复播放
 */
public class HandlerPlayerProcessDiedUtil {

    /**
     * Disconnect time in milliseconds. It stays 0 until onServiceDisconnected runs, so the
     * reconnect window fails before then.
     */
    private static long mLastDisconnectedTime;
    /**
     * Cleared once a restore is attempted, so one disconnect triggers at most one restore.
     */
    public static boolean mLastIsPlaying;
    private static long mLastRestartPlayTime;
    /**
     * Number of consecutive restarts, each within 5 seconds of the previous one. It resets to 0
     * after a longer gap.
     */
    private static int mShortRestartCount;


    /**
     * Parses the saved JSON list and play index off the main thread, then posts the result to the
     * main looper. The callback receives null when nothing is saved or parsing fails, and onError
     * is never called.
     */
    public static void loadHistoryPlayListToPlayerOnMainProcess(final Context context, final IDataCallBack<CommonTrackList<Track>> callBack) {
        MyAsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                BaseSharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context, "ting_play_private_data", 0);
                String historySP = sharedPreferencesUtil.getString("history_play_list");
                if (!TextUtils.isEmpty(historySP)) {
                    try {
                        Type type = new TypeToken<CommonTrackList<Track>>() {
                        }.getType();
                        final CommonTrackList<Track> commonTrackList = new Gson().fromJson(historySP, type);
                        // Falls back to the first track when no index is stored.
                        int index = sharedPreferencesUtil.getInt("history_play_index", 0);
                        commonTrackList.setPlayIndex(index);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.onSuccess(commonTrackList);
                                }
                            }
                        });
                        // Skips the null-result post below, so the callback fires once per call.
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse failures are reported to the XDCS service when it is available,
                        // then fall through to the null result.
                        IXdcsPost xdcsPost = RouterServiceManager.getInstance().getService(IXdcsPost.class);
                        if (xdcsPost != null) {
                            xdcsPost.statErrorToXDCS("HistoryManager", "setHistoryPlayListToPlayer" + e);
                        }
                    }

                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSuccess(null);
                        }
                    }
                });
            }
        });
    }


    public static void onServiceDisconnected() {
        mLastDisconnectedTime = System.currentTimeMillis();
    }

    public static void onServiceConnectedAndLastIsKilled(final Context context) {
        // Debug builds never auto-restore.
        if (ConstantsOpenSdk.isDebug)
            return;
        //超过5秒了就不是后台唤起了
        //主进程没有播放过是主动退出
        if (System.currentTimeMillis() - mLastDisconnectedTime <= 5 * 1000 && mLastIsPlaying) {
            // Example: restarts at 0, 2, 4, 6 and 8 seconds give counts 0, 1, 2, 3 and 4, so only
            // the fifth is skipped. The counter and the timestamp still update on skipped
            // restarts, so a burst stays blocked until a gap longer than 5 seconds.
            if (System.currentTimeMillis() - mLastRestartPlayTime <= 5 * 1000) {
                mShortRestartCount++;
            } else {
                mShortRestartCount = 0;
            }
            mLastRestartPlayTime = System.currentTimeMillis();
            mLastIsPlaying = false;
            if (mShortRestartCount <= 3) {
                loadHistoryPlayListToPlayerOnMainProcess(context, new IDataCallBack<CommonTrackList<Track>>() {
                    @Override
                    public void onSuccess(@Nullable CommonTrackList<Track> trackCommonTrackList) {
                        if (trackCommonTrackList != null) {
                            // Resumes at the saved index. A null list leaves the player untouched.
                            XmPlayerManager.getInstance(context).playList(trackCommonTrackList, trackCommonTrackList.getPlayIndex());
                        }
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
            }
        }
    }

    //记录最近是否正在播放
    public static IXmPlayerStatusListener mPlayerStatusListener = new IXmPlayerStatusListener() {
        // Only start sets the flag; pause, stop, completion and error clear it, and the remaining
        // events leave it unchanged.
        @Override
        public void onPlayStart() {
            mLastIsPlaying = true;
        }

        @Override
        public void onPlayPause() {
            mLastIsPlaying = false;
        }

        @Override
        public void onPlayStop() {
            mLastIsPlaying = false;
        }

        @Override
        public void onSoundPlayComplete() {
            mLastIsPlaying = false;
        }

        @Override
        public void onSoundPrepared() {

        }

        @Override
        public void onSoundSwitch(PlayableModel playableModel, PlayableModel playableModel1) {

        }

        @Override
        public void onBufferingStart() {

        }

        @Override
        public void onBufferingStop() {

        }

        @Override
        public void onBufferProgress(int i) {

        }

        @Override
        public void onPlayProgress(int i, int i1) {

        }

        @Override
        public boolean onError(XmPlayerException e) {
            mLastIsPlaying = false;
            return false;
        }
    };
}
