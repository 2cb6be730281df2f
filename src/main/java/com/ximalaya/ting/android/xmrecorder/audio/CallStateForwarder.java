/*
 * Relays call-state changes from the telephony listeners to the owning PhoneEventReceiver's
 * focusListener, passing on only the state; the incoming number goes no further than the base
 * class call.
 */
package com.ximalaya.ting.android.xmrecorder.audio;

import android.telephony.PhoneStateListener;

class CallStateForwarder extends PhoneStateListener {
    final PhoneEventReceiver receiver;

    CallStateForwarder(PhoneEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        if (null != receiver.focusListener) {
            receiver.focusListener.onCallStateChanged(state);
        }
    }
}
