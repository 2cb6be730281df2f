/*
 * Call-state listener that the monitor attaches to its TelephonyManager instances. It maps each
 * reported state to onPhoneCallState on the monitor's callback.
 */
package com.ximalaya.ting.android.live.common.lib.utils.monitor;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallListener extends PhoneStateListener {

    final PhoneCallNetworkAndHeadSetStateMonitor monitor;

    PhoneCallListener(PhoneCallNetworkAndHeadSetStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // RINGING falls through to OFFHOOK, so both report a call in progress; IDLE reports none,
        // and any other state sends nothing. The incoming number is not used.
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                // 响铃
            case TelephonyManager.CALL_STATE_OFFHOOK:
                // 接听
                if (monitor.callback != null) {
                    monitor.callback.onPhoneCallState(true);
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                // 空闲
                if (monitor.callback != null) {
                    monitor.callback.onPhoneCallState(false);
                }
                break;
        }
    }
}
