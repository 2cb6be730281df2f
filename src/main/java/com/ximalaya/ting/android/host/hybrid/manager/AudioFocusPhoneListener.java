/*
 * Call-state callback that HybridAudioFocusManager registers on each TelephonyManager it obtains.
 * Ringing and off-hook both report a focus loss to the manager, while idle is ignored.
 */
package com.ximalaya.ting.android.host.hybrid.manager;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class AudioFocusPhoneListener extends PhoneStateListener {
    final HybridAudioFocusManager owner;

    AudioFocusPhoneListener(HybridAudioFocusManager owner){
        super();
        this.owner = owner;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            // Hang-up sends no notice, so the listener only ever hears about losses and never
            // about a call ending.
            case TelephonyManager.CALL_STATE_IDLE:
                //挂断
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //通话中
                owner.notifyAudioFocusLoss();
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                //响铃
                owner.notifyAudioFocusLoss();
                break;
        }
    }
}
