/*
 * Helpers for a lock-screen player: deciding whether current playback is fit to show, checking and
 * requesting the draw-over-other-apps permission, and launching a lock-screen activity through a
 * PendingIntent. startLockScreenActivity resolves a launch context, asks getLockScreenActivity for
 * the target class, and returns early when either is missing.
 */
package com.ximalaya.ting.android.host.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.simplePlayer.mixplay.MixTrack;
import com.ximalaya.ting.android.xmutil.Logger;

import java.util.Locale;

public class LockScreenUtil {

    private static final String TAG = "LockScreenUtil";

    public static void prepare(Context context) {

    }


    /**
     * 通知锁屏更新
     */
    public static void notifyLockScreen(Context context, String reason) {

    }

    /**
     * 系统是否支持该功能
     */
    public static boolean isSupported() {
        return true;
    }
    public static boolean isBlocked() {
        return false;
    }
    public static void stopLockScreen() {

    }
    /**
     * Prefers the main activity, then the top activity, then the application context. NEW_TASK is
     * needed because the launch may come from a non-activity context. Any exception is caught and
     * logged with its cause and message.
     */
    private static void startLockScreenActivity(String mwsource, int type) {
        try {
            Context context = null;
            if (BaseApplication.getMainActivity() != null) {
                context = BaseApplication.getMainActivity();
            } else if (BaseApplication.getTopActivity() != null) {
                context = BaseApplication.getTopActivity();
            } else if (BaseApplication.getMyApplicationContext() != null) {
                context = BaseApplication.getMyApplicationContext();
            }
            if (context == null) return;
            Class cls;
            cls = getLockScreenActivity(type);
            if (cls == null) return;
            Intent activity = new Intent(context, cls);
            activity.setPackage("com.ximalaya.ting.android");
            activity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            activity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            activity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            activity.addFlags(Intent.FLAG_FROM_BACKGROUND);
            // Request code 0 and no flags; the intent is sent at once rather than handed to
            // another component.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, activity, 0);
            Logger.log(TAG, "pendingIntent.send() " + System.currentTimeMillis());
            pendingIntent.send();
        } catch (Exception e) {
            Logger.logError(TAG, "startLockScreenActivity exception -> cause: " + e.getCause() + ", message: " + e.getMessage());
        }
    }

    private static Class getLockScreenActivity(int type) {
        return null;
    }

    /**
     * Only on API 23 and above: opens the system screen for this package's overlay permission.
     * NEW_TASK allows a non-activity context, and a failed launch is logged, not thrown.
     */
    public static void requestOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Returns false for a null context, and false below API 23; otherwise it asks
     * Settings.canDrawOverlays.
     */
    public static boolean canDrawOverlays(Context context) {
        if (context == null) return false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            return false;
        }
    }

    private static boolean isOverlayAllowed() {
        return true;
    }


    /**
     * Accepts either source: the main player playing a Track, or the mixer playing with a mix
     * track present. When both are active, both checks run and either one can reject. Example: a
     * playing Track with an empty large cover URL returns false even if the mix track is complete.
     */
    private static boolean canShowLockScreen(Context context) {
        XmPlayerManager playerManager = XmPlayerManager.getInstance(context);
        if (playerManager == null) return false;
        boolean playServiceOk = playerManager.getCurrSound() instanceof Track && playerManager.isPlaying();
        boolean mixPlayServiceOk = playerManager.isMixerPlaying() && playerManager.getMixPlayTrack() != null;
        if ((!mixPlayServiceOk && !playServiceOk)) {
            Logger.log(TAG, "!mixPlayServiceOk && !playServiceOk is true mixPlayServiceOk: " + mixPlayServiceOk + ", playServiceOk: " + playServiceOk);
            return false;
        }
        if (playServiceOk) {
            PlayableModel playableModel = playerManager.getCurrSound();
            if (!(playableModel instanceof Track)) {
                Logger.log(TAG, "playableModel instanceof Track is false");
                return false;
            }

            if (!"track".equals(playableModel.getKind())) {
                Logger.log(TAG, "playableModel.getKind() is not PlayableModel.KIND_TRACK");
                return false;
            }

            Track track = (Track) playableModel;
            // Track types 4 and 2 are rejected.
            if (track.getType() == 4 || track.getType() == 2) {
                Logger.log(TAG, "track.getType() is Track.TYPE_DUBSHOW or Track.TYPE_LIVE " + track.getType());
                return false;
            }

            if (TextUtils.isEmpty(track.getTrackTitle()) || TextUtils.isEmpty(track.getCoverUrlLarge())) {
                Logger.log(TAG, "track.getTrackTitle() or track.getCoverUrlLarge() null exception");
                return false;
            }
        }
        if (mixPlayServiceOk) {
            MixTrack mixTrack = playerManager.getMixPlayTrack();
            if (TextUtils.isEmpty(mixTrack.getCoverUrl()) || TextUtils.isEmpty(mixTrack.getTitle())) {
                Logger.log(TAG, "mixTrack.getCoverUrl() or mixTrack.getTitle() null exception");
                return false;
            }
        }
        return true;
    }


    private static boolean isMeizuDevice() {
        // Locale.US keeps the upper-casing independent of the device's default locale, so the
        // MEIZU match does not vary with language.
        String device = Build.MANUFACTURER.toUpperCase(Locale.US);
        return !TextUtils.isEmpty(device) && device.contains("MEIZU");
    }
}
