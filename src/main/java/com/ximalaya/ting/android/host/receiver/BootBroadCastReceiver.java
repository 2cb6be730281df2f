package com.ximalaya.ting.android.host.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

/**
 * The phone shuts down: the player pauses, so that where the sound stood is kept.
 */
public class BootBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null && intent != null && Intent.ACTION_SHUTDOWN.equals(intent.getAction())) {
            XmPlayerManager.getInstance(context).pause();
        }
    }
}
