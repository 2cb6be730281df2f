/*
 * Local broadcast receiver that turns trigger intents into taps on the radio bottom bar: the input
 * extra taps inputView, otherwise the gift extra taps sendGiftView. Both extras default to false,
 * and input wins when both are true; with neither, nothing happens.
 */
package com.ximalaya.ting.android.live.conchugc.components.radio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class TriggerBroadcastReceiver extends BroadcastReceiver {
    final RadioBottomComponent bottomComponent;

    TriggerBroadcastReceiver(RadioBottomComponent component) {
        this.bottomComponent = component;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        if (intent.getBooleanExtra("live_ent_trigger_input", false)) {
            RadioBottomComponent radioBottomComponent = bottomComponent;
            radioBottomComponent.onClick(radioBottomComponent.inputView);
        } else if (intent.getBooleanExtra("live_ent_trigger_gift", false)) {
            RadioBottomComponent radioBottomComponent2 = bottomComponent;
            radioBottomComponent2.onClick(radioBottomComponent2.sendGiftView);
        }
    }
}
