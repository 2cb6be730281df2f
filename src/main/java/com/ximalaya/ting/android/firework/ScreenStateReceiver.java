package com.ximalaya.ting.android.firework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the popup flow when the screen goes off: a popup shown then was closed by the app leaving
 * the screen (close type "4").
 */
class ScreenStateReceiver extends BroadcastReceiver {
    final FireworkApi api;

    ScreenStateReceiver(FireworkApi api) {
        this.api = api;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            api.markLastClosed();
        }
    }
}
