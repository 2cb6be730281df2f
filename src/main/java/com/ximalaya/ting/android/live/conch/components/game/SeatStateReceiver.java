/*
 * Broadcast receiver that passes every received intent to its GameSeatContainer, which checks the
 * action and extras itself.
 */
package com.ximalaya.ting.android.live.conch.components.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SeatStateReceiver extends BroadcastReceiver {
    final GameSeatContainer container;

    SeatStateReceiver(GameSeatContainer container) {
        this.container = container;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.container.handlePlayerStateIntent(intent);
    }
}
