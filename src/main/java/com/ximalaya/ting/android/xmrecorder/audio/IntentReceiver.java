/*
 * Turns phone-state broadcasts into call-state callbacks on the focus listener of the
 * PhoneEventReceiver it was built with.
 */
package com.ximalaya.ting.android.xmrecorder.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class IntentReceiver extends BroadcastReceiver {
    /**
     * The listener is read from this owner on every broadcast, so a listener set or cleared later
     * applies from the next event.
     */
    final PhoneEventReceiver receiver;

    IntentReceiver(PhoneEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A phone state broadcast is forwarded as the matching call state.
        if (intent == null || !TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())
                || null == receiver.focusListener) {
            // Other actions, or no listener yet, are dropped.
            return;
        }
        // A missing or unknown state matches none of the three branches and gives no callback.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            receiver.focusListener.onCallStateChanged(TelephonyManager.CALL_STATE_RINGING);
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            receiver.focusListener.onCallStateChanged(TelephonyManager.CALL_STATE_OFFHOOK);
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            receiver.focusListener.onCallStateChanged(TelephonyManager.CALL_STATE_IDLE);
        }
    }
}
