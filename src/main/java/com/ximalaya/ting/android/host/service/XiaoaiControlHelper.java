/*
 * Connects the voice-assistant apps listed in SupportedAppVersionMap with the in-app player.
 * Incoming control intents become XmPlayerManager calls or deep links, and playback state and
 * errors are broadcast back to the assistant. At construction the singleton scans the supported
 * apps and sets controlEnabled and targetApp from the first qualifying package it finds. Every
 * well-formed control intent turns control on and writes the preference flag, and broadcasts go
 * out only while both are true. Track plays that arrive before the player is connected are
 * deferred to ConnectWaitListener, and the callbacks report back through reportSoundNotExist and
 * reportMobileNotAllowed.
 */
package com.ximalaya.ting.android.host.service;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.live.schedule.Schedule;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.util.SharedPreferencesUtil;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.Map;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

public class XiaoaiControlHelper {
    /**
     * handleControlIntent accepts only intents with this action. The CONTROL_ values are the
     * controlType strings it recognises, and the EXTRA_ values name the extras it reads.
     */
    public static final String ACTION = "com.ximalaya.ting.android.xiaoai.controll.action";
    public static final String EXTRA_CONTROL_TYPE = "controlType";
    public static final String CONTROL_START_ALBUM = "startAlbum";
    public static final String EXTRA_ALBUM_ID = "albumId";
    public static final String CONTROL_OPEN_PLAY = "openPlay";
    public static final String CONTROL_PLAY_TRACK = "playTrack";
    public static final String EXTRA_TRACK_ID = "trackId";
    public static final String CONTROL_PAUSE = "pause";
    public static final String CONTROL_PLAY = "play";
    public static final String CONTROL_NEXT = "next";
    public static final String CONTROL_PRE = "pre";
    public static final String CONTROL_STOP = "stop";
    public static final String CONTROL_MOBILE_PLAY_ENABLE = "mobilePlayEnable";
    public static final String CONTROL_SET_MOBILE_PLAY = "setMobilePlay";
    //播放错误：需要流量确认
    public static final int ERROR_MOBILE_NOT_ALLOWED = -1;
    /**
     * These negative codes go out as the code extra of the PLAYER_ERROR broadcast.
     */
    public static final int ERROR_PLAYER_UNAVAILABLE = -3;
    //下一首
    public static final int ERROR_NO_NEXT_SOUND = -4;
    //上一首
    public static final int ERROR_NO_PRE_SOUND = -5;
    //找不到此声音
    public static final int ERROR_SOUND_NOT_EXIST = -6;

    /**
     * Stays null until loadSupportedApp finds a package that meets its version; while it is null,
     * broadcasts are sent without a target package.
     */
    private TargetApp targetApp;
    /**
     * Written by loadSupportedApp and by setControlEnabled; isXiaoaiControlAvailable requires it
     * together with the stored preference flag.
     */
    private boolean controlEnabled = false;
    /**
     * Initialised before the constructor body runs, so loadSupportedApp in the constructor can
     * iterate over it.
     */
    private Map<String, Long> supportedApps = new SupportedAppVersionMap(this);
    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * helper.
     */
    private volatile static XiaoaiControlHelper instance;

    class TargetApp {
        String packageName;
        Long minVersion;
    }

    /**
     * Private, because getInstance is the only way to obtain the helper.
     */
    private XiaoaiControlHelper() {
        loadSupportedApp(BaseApplication.getMyApplicationContext());
    }

    /**
     * Both conditions must hold. A qualifying installed app alone is not enough until the
     * preference flag has been written, which setControlEnabled does.
     */
    private boolean isXiaoaiControlAvailable() {
        return controlEnabled && SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).getBoolean("key_has_receiver_xiaoai_control");
    }

    /**
     * Goes through the singleton rather than this; every caller in this package holds that same
     * instance.
     */
    final void reportSoundNotExist() {
        XiaoaiControlHelper.getInstance().sendPlayerError(ERROR_SOUND_NOT_EXIST, "此声音不存在");
    }

    final void reportMobileNotAllowed() {
        XiaoaiControlHelper.getInstance().sendPlayerError(ERROR_MOBILE_NOT_ALLOWED, "移动网络不能播放");
    }

    /**
     * Does nothing when control is unavailable or nothing is loaded. Tracks report their title and
     * Schedules their radio name; any other PlayableModel type sends nothing.
     */
    public void reportPaused() {
        if (!isXiaoaiControlAvailable()) {
            return;
        }
        PlayableModel sound1 = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrSound();
        if (sound1 != null) {
            if (sound1 instanceof Track) {
                getInstance().sendPlayerStatus(false, sound1.getDataId(), ((Track) sound1).getTrackTitle());
            } else if (sound1 instanceof Schedule) {
                getInstance().sendPlayerStatus(false, sound1.getDataId(), ((Schedule) sound1).getRadioName());
            }
        }
    }

    /**
     * Mirrors reportPaused but reports playing = true, and follows the same type rules.
     */
    public void reportPlaying() {
        if (!isXiaoaiControlAvailable()) {
            return;
        }
        PlayableModel sound2 = XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).getCurrSound();
        if (sound2 != null) {
            if (sound2 instanceof Track) {
                getInstance().sendPlayerStatus(true, sound2.getDataId(), ((Track) sound2).getTrackTitle());
            } else if (sound2 instanceof Schedule) {
                getInstance().sendPlayerStatus(true, sound2.getDataId(), ((Schedule) sound2).getRadioName());
            }
        }
    }

    /**
     * Checks each package in HashMap order, which is unspecified, and stops at the first installed
     * one whose versionCode is at least its minimum. A miss, a missing package or any exception
     * sets controlEnabled to false and moves on, so the final value is true only when a match was
     * found.
     */
    public void loadSupportedApp(Context context) {
        for (Map.Entry<String, Long> entry : supportedApps.entrySet()) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(entry.getKey(), 0);
                if (info == null) {
                    controlEnabled = false;
                    continue;
                }
                // versionCode is an int that widens for the comparison with the unboxed Long
                // minimum; for example, 304002000 passes for a minimum of 304002000.
                if (info.versionCode >= entry.getValue()) {
                    targetApp = new TargetApp();
                    targetApp.packageName = entry.getKey();
                    targetApp.minVersion = entry.getValue();
                    controlEnabled = true;
                    break;
                } else {
                    controlEnabled = false;
                }
            } catch (PackageManager.NameNotFoundException e) {
                controlEnabled = false;
            } catch (Exception e) {
                controlEnabled = false;
            }
        }
    }

    public boolean isControlEnabled() {
        return controlEnabled;
    }

    /**
     * Double-checked locking: the lock is taken only while instance is still null, and the second
     * check stops two threads from both constructing the helper.
     */
    public static XiaoaiControlHelper getInstance() {
        if (instance == null) {
            synchronized (XiaoaiControlHelper.class) {
                if (instance == null) {
                    instance = new XiaoaiControlHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Called from handleControlIntent on each valid request, so after the first one
     * isXiaoaiControlAvailable sees the preference flag set.
     */
    public void setControlEnabled(boolean enabled) {
        this.controlEnabled = enabled;
        SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext()).saveBoolean("key_has_receiver_xiaoai_control", true);
    }

    /**
     * Sends status 2 when playing and 3 otherwise, along with the id and title. Once targetApp is
     * set, the broadcast is limited to that package.
     */
    public void sendPlayerStatus(boolean playing, long trackId, String title) {
        if (!isXiaoaiControlAvailable()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.ximalaya.ting.android.xiaoai.PLAYER_STATUS");
        if (targetApp != null) {
            intent.setPackage(targetApp.packageName);
        }
        intent.putExtra("status", playing ? 2 : 3);
        intent.putExtra("id", trackId);
        intent.putExtra("title", title);
        BaseApplication.getMyApplicationContext().sendBroadcast(intent);
    }

    /**
     * Gated the same way as sendPlayerStatus, so errors are dropped silently while control is
     * unavailable.
     */
    public void sendPlayerError(int errorcode, String errorMessage) {
        if (!isXiaoaiControlAvailable()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction("com.ximalaya.ting.android.xiaoai.PLAYER_ERROR");
        if (targetApp != null) {
            intent.setPackage(targetApp.packageName);
        }
        intent.putExtra("code", errorcode);
        intent.putExtra("message", errorMessage);
        BaseApplication.getMyApplicationContext().sendBroadcast(intent);
    }

    private static JoinPoint.StaticPart albumIntentErrorPoint;
    private static JoinPoint.StaticPart albumFallbackErrorPoint;
    private static JoinPoint.StaticPart openPlayErrorPoint;
    private static JoinPoint.StaticPart trackIdParseErrorPoint;

    /**
     * One descriptor for each printStackTrace site in handleControlIntent, so LogAspect can tell
     * the album, album-fallback, open-play and track-id-parse failures apart.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("XiaoaiControllUtil.java", XiaoaiControlHelper.class);
        albumIntentErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 240);
        albumFallbackErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 244);
        openPlayErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 255);
        trackIdParseErrorPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.NumberFormatException", "", "", "", "void"), 265);
    }

    static {
        initJoinPoints();
    }

    /**
     * Returns early for a null intent, a foreign action or an empty controlType; only then does
     * any request, even an unknown type, turn control on.
     */
    public void handleControlIntent(Intent intent, Context context) {
        if (intent == null) {
            return;
        }
        if (!ACTION.equals(intent.getAction())) {
            return;
        }
        String controlType = intent.getStringExtra(EXTRA_CONTROL_TYPE);
        if (TextUtils.isEmpty(controlType)) {
            return;
        }
        // Runs before the switch, so broadcasts can already go out for whatever this same request
        // triggers.
        XiaoaiControlHelper.getInstance().setControlEnabled(true);
        switch (controlType) {
            case CONTROL_START_ALBUM:
                try {
                    String albumIdStr = intent.getStringExtra(EXTRA_ALBUM_ID);
                    if (TextUtils.isEmpty(albumIdStr)) {
                        return;
                    }
                    try {
                        // A non-numeric id throws NumberFormatException, which the inner catch
                        // logs; an id of 0 or below is ignored without logging.
                        if (Long.parseLong(albumIdStr) > 0) {
                            Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW);
                            intent1.setData(Uri.parse("iting://open?msg_type=" + 13 + "&album_id=" + albumIdStr));
                            // FLAG_ACTIVITY_NEW_TASK is required because the context passed in may
                            // not be an Activity.
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent1);
                        }
                    } catch (Exception e) {
                        JoinPoint albumPrintPoint = Factory.makeJP(albumIntentErrorPoint, this, e);

                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(albumPrintPoint);
                        }

                    }
                } catch (Exception e) {
                    // The outer catch logs anything thrown outside the inner try, such as a
                    // failure while reading the album extra.
                    JoinPoint fallbackPrintPoint = Factory.makeJP(albumFallbackErrorPoint, this, e);

                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(fallbackPrintPoint);
                    }

                }
                break;

            case CONTROL_OPEN_PLAY:
                try {
                    Intent intent2 = new Intent(android.content.Intent.ACTION_VIEW);
                    intent2.setData(Uri.parse("iting://open?msg_type=" + 27));
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent2);
                } catch (Exception e) {
                    JoinPoint openPlayPrintPoint = Factory.makeJP(openPlayErrorPoint, this, e);

                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(openPlayPrintPoint);
                    }

                }
                break;

            case CONTROL_PLAY_TRACK:
                String trackIdStr = intent.getStringExtra(EXTRA_TRACK_ID);
                // Only a missing extra returns here. An unparsable string leaves trackId at 0, and
                // the check below rejects it.
                if (trackIdStr == null) {
                    return;
                }
                long trackId = 0L;
                try {
                    trackId = Long.parseLong(trackIdStr);
                } catch (NumberFormatException e) {
                    JoinPoint parsePrintPoint = Factory.makeJP(trackIdParseErrorPoint, this, e);

                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.getInstance().afterPrintStackTrace(parsePrintPoint);
                    }

                }
                if (trackId <= 0) {
                    return;
                }
                // When connected, the track plays at once. Otherwise the player and
                // PlaybackEventService are initialised and the play is deferred to
                // ConnectWaitListener, which drops it after ten seconds.
                if (XmPlayerManager.getInstance(context).isConnected()) {
                    if (!NetworkUtils.isNetworkTypeNeedConfirm()) {
                        PlayTools.playTrackByCommonList(context, trackId, 99, null, false, new PlayTrackCallback(this));
                    } else {
                        reportMobileNotAllowed();
                    }
                } else {
                    long startTime = System.currentTimeMillis();
                    // Initialisation comes before the listener is registered; the listener keeps
                    // startTime so it can measure how long the connection took.
                    XmPlayerManager.getInstance(context).setIfInAppInitialization(false);
                    XmPlayerManager.getInstance(context).init(true);
                    PlaybackEventService.getInstance().init(context, XmPlayerManager.getInstance(context));
                    XmPlayerManager.getInstance(context).addOnConnectedListerner(
                            new ConnectWaitListener(XiaoaiControlHelper.this, context, startTime, trackId));
                }
                break;

            case CONTROL_PAUSE:
                XmPlayerManager.getInstance(context).pause();
                break;

            case CONTROL_PLAY:
                if (!NetworkUtils.isNetworkTypeNeedConfirm()) {
                    XmPlayerManager.getInstance(context).play();
                } else {
                    reportMobileNotAllowed();
                }
                break;

            // A missing next sound sends ERROR_NO_NEXT_SOUND without checking the network. The
            // network check applies only when there is a sound to play.
            case CONTROL_NEXT:
                if (XmPlayerManager.getInstance(context).hasNextSound()) {
                    if (!NetworkUtils.isNetworkTypeNeedConfirm()) {
                        XmPlayerManager.getInstance(context).playNext();
                    } else {
                        reportMobileNotAllowed();
                    }
                } else {
                    XiaoaiControlHelper.getInstance().sendPlayerError(ERROR_NO_NEXT_SOUND, "没有下一曲");
                }
                break;

            case CONTROL_PRE:
                if (XmPlayerManager.getInstance(context).hasPreSound()) {
                    if (!NetworkUtils.isNetworkTypeNeedConfirm()) {
                        XmPlayerManager.getInstance(context).playPre();
                    } else {
                        reportMobileNotAllowed();
                    }
                } else {
                    XiaoaiControlHelper.getInstance().sendPlayerError(ERROR_NO_PRE_SOUND, "没有上一曲");
                }
                break;

            case CONTROL_STOP:
                // Unlike the other cases, this uses the application context rather than the
                // context passed in.
                XmPlayerManager.getInstance(BaseApplication.getMyApplicationContext()).stop();
                break;

            case CONTROL_MOBILE_PLAY_ENABLE:
                // The value comes from the extra named by CONTROL_SET_MOBILE_PLAY. "0" and "1" set
                // the in-memory mobile-data flag, "2" saves the download-over-mobile preference,
                // and any other value changes nothing.
                String mobileEnableStr = intent.getStringExtra(CONTROL_SET_MOBILE_PLAY);
                if ("0".equals(mobileEnableStr)) {
                    NetworkUtils.isAllowUse3G = false;
                } else if ("1".equals(mobileEnableStr)) {
                    NetworkUtils.isAllowUse3G = true;
                } else if ("2".equals(mobileEnableStr)) {
                    SharedPreferencesUtil.getInstance(BaseApplication.getMyApplicationContext())
                            .saveBoolean("is_download_enabled_in_3g", true);
                }
                break;

            default:
                break;
        }
    }
}
