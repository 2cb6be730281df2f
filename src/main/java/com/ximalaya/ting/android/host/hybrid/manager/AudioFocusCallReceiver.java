/*
 * Turns phone-call broadcasts into focus-loss notices for HybridAudioFocusManager. An
 * outgoing-call action always notifies. Any other action reads the current call state from
 * TelephonyManager and notifies when the phone is ringing or off-hook; idle does nothing.
 */
package com.ximalaya.ting.android.host.hybrid.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

class AudioFocusCallReceiver extends BroadcastReceiver{
    /**
     * The manager whose notifyAudioFocusLoss is called; it forwards the notice only when a
     * listener is set.
     */
    final HybridAudioFocusManager owner;
    AudioFocusCallReceiver(HybridAudioFocusManager owner){
        super();
        this.owner = owner;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            //拨打电话
            owner.notifyAudioFocusLoss();
        } else {
            // Every broadcast that is not an outgoing call ends up here, so the state is read from
            // the service at receive time rather than from the intent.
            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            int state = tManager.getCallState();
            switch (state) {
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
}
