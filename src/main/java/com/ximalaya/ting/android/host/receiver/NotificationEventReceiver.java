/*
 * Listens on the local broadcast bus for "notification_event" intents carrying notification player
 * clicks. Each click is recorded with UserTracking, and some clicks are flagged as skip actions to
 * SkipHeadTailUtil. register must run before events can arrive. A static field holds the
 * registered instance so unregister can remove it.
 */
package com.ximalaya.ting.android.host.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ximalaya.ting.android.host.util.SkipHeadTailUtil;
import com.ximalaya.ting.android.host.xdcs.usertracker.UserTracking;
import com.ximalaya.ting.android.xmutil.XmLogger2;

public class NotificationEventReceiver extends BroadcastReceiver {
    private static final String TAG = "NotificationEventReceiver";
    private static BroadcastReceiver receiver;

    public static void register(Context context){
        // Each call registers a new instance and keeps only the newest in the field, which is the
        // one unregister removes.
        receiver = new NotificationEventReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("notification_event");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);
    }

    public static void unregister(Context context) {
        if (receiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        // Cleared so a second unregister returns early.
        receiver = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        XmLogger2.info(TAG, "action: " + intent);
        String playerType = intent.getStringExtra("player_type");
        String playerId = intent.getStringExtra("player_id");
        String itemId = intent.getStringExtra("item_id");
        // Missing extras default to 0, and a duration of 0 turns off the next-track check.
        int curPosition = intent.getIntExtra("cur_position", 0);
        int duration = intent.getIntExtra("duration", 0);

        new UserTracking().setPlayerType(playerType)
                .setPlayerId(playerId)
                .setItem("button")
                .setItemId(itemId)
                .statIting("event", "notificationPlayerClick");

        handleSkipAction(itemId, curPosition, duration);
    }

    private void handleSkipAction(String itemId, int curPosition, int duration) {
        if ("next".equals(itemId)) {
            if (duration > 0) {
                // Share of the track played, as a whole percent. Example: 240000 of 300000 gives
                // 80, which counts as a skip; 239000 gives 79, which does not.
                int curProgressPercent = (int) ((float) (curPosition * 100) / duration);
                if (curProgressPercent >= 80) {
                    //认为是用户手动操作切换节目
                    SkipHeadTailUtil.recordSkipAction();
                }
            }
        } else if ("fastForward".equals(itemId)) {
            // Fast-forward pressed within the first 10 * 1000 units of position (in cur_position's
            // units) counts as a skip action.
            if (curPosition <= 10 * 1000) {
                SkipHeadTailUtil.recordSkipAction();
            }
        }
    }
}
