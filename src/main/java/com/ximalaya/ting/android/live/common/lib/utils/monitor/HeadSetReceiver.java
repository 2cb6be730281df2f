/*
 * Turns wired headset plug broadcasts and Bluetooth headset connection changes into onHeadSetPlug
 * calls on the owning monitor's callback. The call is skipped when no callback is set.
 */
package com.ximalaya.ting.android.live.common.lib.utils.monitor;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class HeadSetReceiver extends BroadcastReceiver {
    final PhoneCallNetworkAndHeadSetStateMonitor monitor;

    HeadSetReceiver(PhoneCallNetworkAndHeadSetStateMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, Intent.ACTION_HEADSET_PLUG)) {
            // Wired case: a missing "state" extra is ignored, 0 reports unplugged, 1 reports
            // plugged, and any other value sends nothing.
            if (intent.hasExtra("state")) {
                int i = intent.getIntExtra("state", 0);
                if (i == 0) {//0代表拔出
                    if (monitor.callback != null) {
                        monitor.callback.onHeadSetPlug(false);
                    }
                } else if (i == 1) {
                    if (monitor.callback != null) {
                        monitor.callback.onHeadSetPlug(true);
                    }
                }
            }
        } else if (TextUtils.equals(action, BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
            // Bluetooth case: the intent's extras are not read. The current state of profile 1 is
            // queried from the default adapter; only the value 2 reports plugged, and every other
            // value reports unplugged.
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            int headsetState = defaultAdapter.getProfileConnectionState(1);
            if (2 == headsetState) {
                if (monitor.callback != null) {
                    monitor.callback.onHeadSetPlug(true);
                }
            } else {
                if (monitor.callback != null) {
                    monitor.callback.onHeadSetPlug(false);
                }
            }
        }
    }
}
