package com.ximalaya.ting.android.launcherbadge.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.Collections;
import java.util.List;

public class BadgeBroadcastUtil {
    public static List<ResolveInfo> queryReceivers(Context context, Intent intent) {
        List<ResolveInfo> ris = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        // A null result from the package manager is treated as no receivers.
        if (ris == null) {
            ris = Collections.emptyList();
        }
        return ris;
    }

    /**
     * broadcast the change to launcher
     */
    public static void sendBadgeBroadcast(Context context, Intent intent) {
        boolean desktopRec = false;
        // On Android 8.0 and later, a copy with the BADGE_COUNT_UPDATE action is tried first. It
        // falls back to the original intent when no receiver matched or an exception occurred.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 8.0及以上先尝试以 BADGE_COUNT_UPDATE action 发送，失败再按原 intent 发送
            Intent newIntent = new Intent(intent);
            newIntent.setAction("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE");
            try {
                if (!queryReceivers(context, newIntent).isEmpty()) {
                    sendBroadcasts(context, newIntent);
                    desktopRec = true;
                }
            } catch (Exception e) {
            }
        }
        if (desktopRec) {
            return;
        } else {
            sendBroadcasts(context, intent);
        }
    }

    public static void sendBroadcasts(Context context, Intent intent) {
        List<ResolveInfo> receivers = queryReceivers(context, intent);
        if (receivers.size() == 0) return;
        for (ResolveInfo ri : receivers) {
            // Each receiver gets its own copy pinned to its package, so every broadcast is
            // explicit.
            Intent actualIntent = new Intent(intent);
            if (ri != null) {
                actualIntent.setPackage(ri.activityInfo.packageName);
                context.sendBroadcast(actualIntent);
            }
        }
    }
}
