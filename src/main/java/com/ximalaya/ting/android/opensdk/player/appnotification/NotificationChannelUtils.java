/*
 * Creates silent Android notification channels on API 26 and later, and hands out
 * NotificationCompat builders bound to them: one for general notifications and one for the player
 * control bar. Each builder method first makes sure its channel exists through the shared private
 * routine. That routine records the ids it creates in a static set, so later calls skip the system
 * query. Creation errors are caught and printed, so a builder is still returned. Below API 26,
 * plain builders without a channel are returned.
 */
package com.ximalaya.ting.android.opensdk.player.appnotification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.util.HashSet;
import java.util.List;

public class NotificationChannelUtils {


    private static final String DEFAULT_CHANNEL_ID = "default_channel";
    private static final String DEFAULT_CHANNEL_NAME = "默认通知";
    private static final int DEFAULT_CHANNEL_IMPORTANCE = NotificationManager.IMPORTANCE_LOW;

    private static String PLAYER_CHANEL_VERSION = "#1";
    /**
     * Yields "player#1"; changing the version suffix gives a new id, so the same-named old channel
     * is replaced with fresh settings.
     */
    private static String PLAYER_CHANNEL_ID = "player" + PLAYER_CHANEL_VERSION;
    private static String PLAYER_CHANNEL_NAME = "播放器控制栏";
    private static int PLAYER_CHANNEL_IMPORTANCE = NotificationManager.IMPORTANCE_LOW;

    /**
     * Process-wide record of ids this class created; an id found already present in the system is
     * not added, so that case queries again on each call.
     */
    private static HashSet<String> mChannelMap = new HashSet<>();

    @TargetApi(Build.VERSION_CODES.O)
    private static void createNotificationChannel(final Context context, final String channelId, final String channelName, final int channelImportance) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return;
        if (context == null) return;
        if (mChannelMap.contains(channelId)) return;

        final NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) return;

        NotificationChannel _channel = null;
        final List<NotificationChannel> channels = notificationManager.getNotificationChannels();
        if (channels != null && !channels.isEmpty()) {
            for (NotificationChannel check : channels) {
                // A single null entry aborts the whole method, leaving no channel created.
                if (check == null) return; // 列表中存在空渠道，不做处理
                // Existing channels are matched by display name, not id, and the first match wins.
                if (TextUtils.equals(channelName, check.getName())) {
                    _channel = check;
                    break;
                }
            }
        }

        // Same name and same id means the channel is already registered.
        if (_channel != null && TextUtils.equals(channelId, _channel.getId())) { // channelId判断相同，无需重复创建
            return;
        }

        // 同名渠道的ID不同时，删除旧渠道后重新创建
        if (_channel != null && !TextUtils.equals(channelId, _channel.getId())) {
            // For example, a channel named "播放器控制栏" whose id is not "player#1" is deleted before
            // "player#1" is created.
            notificationManager.deleteNotificationChannel(_channel.getId());
        }

        NotificationChannel channel = new NotificationChannel(channelId, channelName, channelImportance);
        // Vibration and sound are turned off on the channel because these settings are fixed once
        // it is registered.
        channel.enableVibration(false);
        channel.setVibrationPattern(new long[]{0});
        channel.setSound(null, null);
        notificationManager.createNotificationChannel(channel);

        mChannelMap.add(channelId);
    }

    public static void createPersonalNotificationChannel(Context context) {
        try {
            createNotificationChannel(context, DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME, DEFAULT_CHANNEL_IMPORTANCE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NotificationCompat.Builder newNotificationBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                createNotificationChannel(context, DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME, DEFAULT_CHANNEL_IMPORTANCE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID);
            // These mirror the silent channel on the builder; setDefaults(0) clears the default
            // sound, vibration and light flags.
            mBuilder.setVibrate(new long[] {0});
            mBuilder.setSound(null);
            mBuilder.setDefaults(0);
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            return mBuilder;
        } else {
            // Without a channel id, pre-O systems use the builder's own settings.
            return new NotificationCompat.Builder(context);
        }
    }

    public static NotificationCompat.Builder newPlayerNotificationBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                createNotificationChannel(context, PLAYER_CHANNEL_ID, PLAYER_CHANNEL_NAME, PLAYER_CHANNEL_IMPORTANCE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, PLAYER_CHANNEL_ID);
            mBuilder.setVibrate(new long[] {0});
            mBuilder.setSound(null);
            mBuilder.setDefaults(0);
            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            return mBuilder;
        } else {
            return new NotificationCompat.Builder(context);
        }
    }

}
