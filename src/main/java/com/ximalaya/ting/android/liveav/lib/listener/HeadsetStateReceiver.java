/*
 * Updates the monitor's headsetPlugged field and then calls onHeadsetPlugChanged for wired plug
 * events and Bluetooth headset connection changes. Other actions are ignored.
 */
package com.ximalaya.ting.android.liveav.lib.listener;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class HeadsetStateReceiver extends BroadcastReceiver {
    final AbsHeadSetAndPhoneCallMonitor monitor;

    HeadsetStateReceiver(AbsHeadSetAndPhoneCallMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, Intent.ACTION_HEADSET_PLUG)) {
            // Plug intents without a "state" extra are ignored, as are state values other than 0
            // and 1.
            if (intent.hasExtra("state")) {
                int state = intent.getIntExtra("state", 0);
                if (state == 0) {
                    monitor.headsetPlugged = false;
                    monitor.onHeadsetPlugChanged(false);
                } else if (state == 1) {
                    monitor.headsetPlugged = true;
                    monitor.onHeadsetPlugChanged(true);
                }
            }
        } else if (TextUtils.equals(action, BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
            // The intent's own extras are not read; the adapter is asked for the current HEADSET
            // profile state, so any state other than connected, such as connecting, is reported as
            // unplugged.
            BluetoothAdapter mA = BluetoothAdapter.getDefaultAdapter();
            int a2dp = mA.getProfileConnectionState(BluetoothProfile.HEADSET);
            if (BluetoothProfile.STATE_CONNECTED == a2dp) {
                monitor.headsetPlugged = true;
                monitor.onHeadsetPlugChanged(true);
            } else {
                monitor.headsetPlugged = false;
                monitor.onHeadsetPlugChanged(false);
            }
        }
    }
}
