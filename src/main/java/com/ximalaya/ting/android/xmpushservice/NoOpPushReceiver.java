/*
 * Implements IXmPushReceiver with every callback returning false, so DelegatePushReceiver never
 * treats an event as consumed and runs all of its default handling.
 */
package com.ximalaya.ting.android.xmpushservice;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class NoOpPushReceiver implements IXmPushReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, MiPushMessage message) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        return false;
    }

    @Override
    public boolean onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        return false;
    }

    @Override
    public boolean onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        return false;
    }

    /**
     * Returning false lets DelegatePushReceiver go on to set the alias, store the reg id and
     * upload the registration.
     */
    @Override
    public boolean onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        return false;
    }
}
