/*
 * Broadcast counterpart of the call-state listener: turns outgoing-call and phone-state broadcasts
 * into onPhoneCallState calls on the monitor's callback, skipping the call when no callback is
 * set.
 */
package com.ximalaya.ting.android.live.common.lib.utils.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

class PhoneStateReceiver extends BroadcastReceiver {

    final PhoneCallNetworkAndHeadSetStateMonitor monitor;

    PhoneStateReceiver(PhoneCallNetworkAndHeadSetStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 监听电话呼出
        if (TextUtils.equals(intent.getAction(), Intent.ACTION_NEW_OUTGOING_CALL)) {
            // An outgoing call reports a call in progress straight away, without querying
            // telephony.
            if (monitor.callback != null) {
                monitor.callback.onPhoneCallState(true);
            }
        } else {
            // 监听电话接入&接听
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any other action, in practice the phone-state change the monitor registers for,
            // reads the current call state from TelephonyManager rather than from the intent's
            // extras. If the service is missing, nothing is sent.
            if (telephony != null) {
                int state = telephony.getCallState();
                // Same mapping as the listener: RINGING falls through to OFFHOOK and reports true,
                // IDLE reports false, and other values send nothing.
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
    }
}
