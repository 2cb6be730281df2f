// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush / com.xiaomi.push), a push service that cannot be reached
// here: nothing registers, so no message or command result ever arrives.
package com.xiaomi.push.service.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkStatusReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
