/*
 * Passes telephony call-state changes to each callback of the shared ExternalEnvironmentListener.
 * Ringing maps to onPhoneRinging and off-hook maps to onPhoneOffHook. Idle and any other state
 * produce no callback.
 */
package com.ximalaya.ting.android.xmplaysdk;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Turns ringing and off-hook call states into callbacks of the listener.
 */
class PhoneCallStateListener extends PhoneStateListener {
    final ExternalEnvironmentListener listener;

    PhoneCallStateListener(ExternalEnvironmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        // The callbacks are read from the listener on every change, so callbacks added later are
        // included.
        for (ExternalEnvironmentListener.Callback callback : listener.callbacks) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                callback.onPhoneRinging();
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                callback.onPhoneOffHook();
            }
        }
    }
}
