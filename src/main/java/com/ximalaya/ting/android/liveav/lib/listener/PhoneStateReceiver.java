/*
 * Reports call state to the monitor from broadcasts: an outgoing-call action reports on-call at
 * once, and every other action received re-reads the current call state from the default
 * TelephonyManager.
 */
package com.ximalaya.ting.android.liveav.lib.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

class PhoneStateReceiver extends BroadcastReceiver {
    final AbsHeadSetAndPhoneCallMonitor monitor;

    PhoneStateReceiver(AbsHeadSetAndPhoneCallMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, Intent.ACTION_NEW_OUTGOING_CALL)) {
            monitor.onCallStateChanged(true);
        } else {
            // The intent's extras are not read; the live call state is queried, so ringing or
            // off-hook gives true, idle gives false, and a null manager reports nothing.
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                switch (telephonyManager.getCallState()) {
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
    }
}
