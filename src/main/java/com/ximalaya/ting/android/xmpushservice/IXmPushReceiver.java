package com.ximalaya.ting.android.xmpushservice;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

/**
 * The app's handling of push events; true when it handled the event itself.
 */
public interface IXmPushReceiver {
    boolean onNotificationMessageArrived(Context context, MiPushMessage message);

    boolean onNotificationMessageClicked(Context context, MiPushMessage message);

    boolean onReceivePassThroughMessage(Context context, MiPushMessage message);

    boolean onCommandResult(Context context, MiPushCommandMessage message);

    boolean onReceiveRegisterResult(Context context, MiPushCommandMessage message);
}
