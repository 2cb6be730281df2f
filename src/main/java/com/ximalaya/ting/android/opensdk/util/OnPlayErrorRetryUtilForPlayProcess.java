/*
 * Decides, inside the player process, whether a playback error should be answered by replaying,
 * and onPlayError reports that choice as a boolean. Decoder failures, recognised by text in the
 * exception message, come first: the current track is switched to the next non-empty lower stream
 * URL, at most four times until the decode counter is reset. Other errors update a per-code
 * counter in RetryControl, and only code 612 gets one immediate restart while the network is up.
 * An error while offline sets a static flag and timestamp, so the connectivity receiver can
 * restart playback if the network changes within 90 seconds; resertPlayErrorSign clears that
 * state.
 */
package com.ximalaya.ting.android.opensdk.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;
import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmutil.NetworkType;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class OnPlayErrorRetryUtilForPlayProcess {
    private final static RetryControl mRetryControl;
    private final static MediaDecodeError  mMediaDecodeError;
    /**
     * Last network category seen by the receiver; it starts as null and is shared by every
     * receiver instance.
     */
    private static NetworkType.NetworkCategory lastNetType;
    private static NetworkBroadcastReceiver mNetworkBroadcastReceiver;
    /**
     * Set only when an error happens while offline; the receiver reads it, and only
     * resertPlayErrorSign clears it.
     */
    public static boolean isShowPlayError = false;
    public static long lastErrorTime;

    static {
        mRetryControl = new RetryControl();
        mMediaDecodeError = new MediaDecodeError();
    }

    /**
     * Counts how often the same error code repeats in a row; a different code restarts the count
     * at zero.
     */
    static class RetryControl {
        private static final int MAX_RETRY_COUNT = 1;
        int errorCode;
        int retryCountForErrorCode;
        long firstRetryTime;

        void resert() {
            errorCode = 0;
            retryCountForErrorCode = 0;
            firstRetryTime = 0;
        }

        /**
         * Worked case: the first 612 stores the code with count 0 and no time, a second 612 makes
         * the count 1 and stamps firstRetryTime, and a third makes it 2.
         */
        void onPlayError(XmPlayerException exception) {
            if (errorCode != exception.getWhat()) {
                errorCode = exception.getWhat();
                retryCountForErrorCode = 0;
                firstRetryTime = 0;
            } else {
                retryCountForErrorCode++;
                if (firstRetryTime == 0) {
                    firstRetryTime = System.currentTimeMillis();
                }
            }
        }

        /**
         * Returns false only when the count is above 1 and less than five minutes have passed
         * since firstRetryTime. So the third and later repeats of a code are refused until that
         * window ends; after it, the counter is cleared and true is returned.
         */
        boolean errorForNoPlayUrl() {
            if (retryCountForErrorCode > MAX_RETRY_COUNT) {
                //noPlayUrl重试次数已经超了一次，如果失败已经超过5分钟，那么就清除记录，重新尝试
                if ((System.currentTimeMillis() - firstRetryTime) >= 5 * 60 * 1000) {
                    retryCountForErrorCode = 0;
                    firstRetryTime = 0;
                } else {
                    return false;
                }
            }

            return true;
        }

        /**
         * Only code 612 on its first occurrence, with count 0, passes; any repeat of 612 fails
         * this check.
         */
        boolean canRetryPlay() {
            return errorCode == 612
                    && retryCountForErrorCode < MAX_RETRY_COUNT;
        }
    }

    /**
     * Counts decoder errors across calls; only resetMediaDecodeErrorOnSoundSwitch clears it.
     */
    static class MediaDecodeError {
        long trackId;
        int errorCount;

        void reset() {
            trackId = 0;
            errorCount = 0;
        }
    }

    /**
     * AspectJ static join points handed to LogAspect after each caught exception's stack trace is
     * printed.
     */
    private static final JoinPoint.StaticPart registerFailurePoint;
    private static final JoinPoint.StaticPart unregisterFailurePoint;
    private static final JoinPoint.StaticPart retryPlayFailurePoint;

    static {
        Factory factory = new Factory("OnPlayErrorRetryUtilForPlayProcess.java", OnPlayErrorRetryUtilForPlayProcess.class);
        registerFailurePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 49);
        unregisterFailurePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 57);
        retryPlayFailurePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 122);
    }

    /**
     * Returns true when a stream switch or restart was started or the decode path took the error,
     * and false when the caller should treat the error as final.
     */
    public static boolean onPlayError(XmPlayerException exception) {
        XmPlayerService playerSrvice = XmPlayerService.getPlayerSrvice();
        if (playerSrvice == null) {
            return false;
        }

        //解码报错时尝试切流
        if (exception != null && exception.getMessage() != null && (exception.getMessage().contains("IllegalStateException") || exception.getMessage().contains("MediaCodec") || exception.getMessage().contains("UnrecognizedInputFormatException"))) {
            // The counter runs from 1 to 4 over successive decode errors, so the fifth one, seen
            // with the count at 4, returns false.
            if (mMediaDecodeError.errorCount > 3) {
                return false;
            } else {
                mMediaDecodeError.errorCount+=1;
                PlayableModel playableModel = playerSrvice.getCurrPlayModel();
                // A current model that is not a Track of kind "track" skips the switch but still
                // returns true.
                if (playableModel instanceof Track && "track".equals(playableModel.getKind())) {
                    Track track = (Track) playableModel;
                    // The candidates are ordered 64M4a, 64, 24M4a, 32, and index is the position
                    // just after the stream whose URL contains the current path. For example,
                    // playing the 64 URL gives index 2, so the search starts at 24M4a. The loop
                    // never picks the first entry.
                    int index = 1;
                    String url = null;
                    List<String> playList = new ArrayList<>();
                    playList.add(track.getPlayUrl64M4a());
                    playList.add(track.getPlayUrl64());
                    playList.add(track.getPlayUrl24M4a());
                    playList.add(track.getPlayUrl32());

                    String curPlayUrl = playerSrvice.getCurPlayUrl();
                    if (!TextUtils.isEmpty(curPlayUrl)) {
                        String path = null;
                        try {
                            path = Uri.parse(curPlayUrl).getPath();
                        } catch (Exception e) {
                            JoinPoint point = Factory.makeJP(retryPlayFailurePoint, null, e);
                            try {
                                e.printStackTrace();
                            } finally {
                                LogAspect.getInstance().afterPrintStackTrace(point);
                            }
                        }
                        if (path != null) {
                            if (track.getPlayUrl64M4a() != null && track.getPlayUrl64M4a().contains(path)) {
                                index = 1;
                            } else if (track.getPlayUrl64() != null && track.getPlayUrl64().contains(path)) {
                                index = 2;
                            } else if (track.getPlayUrl24M4a() != null && track.getPlayUrl24M4a().contains(path)) {
                                index = 3;
                            } else {
                                index = 1;
                            }
                            // If every remaining URL is empty, url keeps the last empty value and
                            // the method returns false below.
                            for (int i = index; i < playList.size(); i++) {
                                url = playList.get(i);
                                if (!TextUtils.isEmpty(url)) {
                                    break;
                                }
                            }
                        } else {
                            // When the current URL is empty or its path cannot be read, the 64
                            // stream is used directly.
                            url = track.getPlayUrl64();
                        }
                    } else {
                        url = track.getPlayUrl64();
                    }
                    if (TextUtils.isEmpty(url)) {
                        return false;
                    }

                    playerSrvice.playTrackInner(url, track, true);
                }
                return true;
            }
        }

        // A null exception leaves RetryControl unchanged, so the later canRetryPlay check uses the
        // last recorded code.
        if (exception != null) {
            mRetryControl.onPlayError(exception);
        }

        //如果存在错误，并且对应错误不需要重试
        if (exception != null && (exception.getWhat() == 726 || exception.getWhat() == 614 || (exception.getWhat() == 612 && !mRetryControl.errorForNoPlayUrl()))) {
            // Codes 726 and 614 are never retried, and 612 is refused once errorForNoPlayUrl
            // reports its repeat limit reached.
            return false;
        }

        if (playerSrvice.getCurrPlayModel() == null) {
            return false;
        }

        // When connected, only canRetryPlay can trigger a restart. When offline, the flag and time
        // are recorded for NetworkBroadcastReceiver and false is still returned.
        if (NetworkType.isNetworkConnected(playerSrvice)) {
            if (mRetryControl.canRetryPlay()) {
                XmLogger2.d("OnPlayErrorRetryUtilForPlayProcess = retryPlay");
                playerSrvice.startPlay();
                return true;
            }
        } else {
            isShowPlayError = true;
            lastErrorTime = System.currentTimeMillis();
        }

        return false;
    }

    /**
     * Reuses one receiver instance across calls; a failure from registerReceiver is logged instead
     * of thrown.
     */
    public static void register(Context context) {
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        try {
            if (mNetworkBroadcastReceiver == null) {
                mNetworkBroadcastReceiver = new NetworkBroadcastReceiver();
            }
            context.registerReceiver(mNetworkBroadcastReceiver, intentFilter1);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(registerFailurePoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }

    public static void resertPlayErrorSign() {
        isShowPlayError = false;
        lastErrorTime = 0;
        mRetryControl.resert();
    }

    public static void resetMediaDecodeErrorOnSoundSwitch() {
        mMediaDecodeError.reset();
    }

    /**
     * Any exception, such as one for a receiver that is not registered, is logged and swallowed.
     */
    public static void unregister(Context context) {
        try {
            context.unregisterReceiver(mNetworkBroadcastReceiver);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(unregisterFailurePoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }

    public static class NetworkBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            NetworkType.NetworkCategory nt = NetworkType.getNetworkType4(context);
            // A broadcast that reports the same network category as the last one is ignored, which
            // filters out repeated connectivity events.
            if (lastNetType == nt) {
                return;
            }

            lastNetType = nt;

            if (TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)) {//处理网络切换
                if (NetworkType.isNetworkConnected(context) && isShowPlayError) {
                    // The restart is tried only within 90 seconds of the offline error.
                    // isShowPlayError is not cleared here, so a later category change inside that
                    // window restarts playback again.
                    if (System.currentTimeMillis() - lastErrorTime < 90 * 1000 && XmPlayerService.getPlayerSrvice() != null) {
                        XmPlayerService.getPlayerSrvice().startPlay();
                    }
                }
            }
        }
    }
}
