// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush / com.xiaomi.push), a push service that cannot be reached
// here: nothing registers, so no message or command result ever arrives.
package com.xiaomi.assemble.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/** Receives the vivo push client's broadcasts; with no push SDK they are only logged. */
public class FTOSPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("FTOSPushMessageReceiver", "push broadcast " + intent.getAction() + " ignored (no push SDK)");
    }
}
