// Stand-in for the Xiaomi push SDK's receiver base (com.xiaomi.mipush.sdk). The push service cannot be reached
// here; a message comes to the app's receiver, declared in the manifest for these actions, as a broadcast:
//   com.xiaomi.mipush.MESSAGE_ARRIVED   a notification message was shown: onNotificationMessageArrived;
//   com.xiaomi.mipush.RECEIVE_MESSAGE   with the boolean extra "notified" true, the user clicked that
//                                       notification: onNotificationMessageClicked; else a pass-through
//                                       message: onReceivePassThroughMessage.
// The string extras "message_id", "content", "title" and "description" make the MiPushMessage handed on.
// Register and command results never come, as nothing registers.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushMessage message = new MiPushMessage(intent.getStringExtra("message_id"), intent.getStringExtra("content"),
                intent.getStringExtra("title"), intent.getStringExtra("description"));
        if ("com.xiaomi.mipush.MESSAGE_ARRIVED".equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if ("com.xiaomi.mipush.RECEIVE_MESSAGE".equals(intent.getAction())) {
            if (intent.getBooleanExtra("notified", false)) {
                onNotificationMessageClicked(context, message);
            } else {
                onReceivePassThroughMessage(context, message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
