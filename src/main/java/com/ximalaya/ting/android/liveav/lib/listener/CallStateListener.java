/*
 * Converts TelephonyManager call-state callbacks into the monitor's boolean callback: ringing or
 * off-hook means on a call, idle means not, and any other state value is ignored.
 */
package com.ximalaya.ting.android.liveav.lib.listener;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
    final AbsHeadSetAndPhoneCallMonitor monitor;

    CallStateListener(AbsHeadSetAndPhoneCallMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
            case TelephonyManager.CALL_STATE_OFFHOOK:
                monitor.onCallStateChanged(true);
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                monitor.onCallStateChanged(false);
                break;
        }
    }
}
