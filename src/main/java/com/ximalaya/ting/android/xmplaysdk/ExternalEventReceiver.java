/*
 * Takes system broadcasts and passes each one it knows to every callback held by the shared
 * ExternalEnvironmentListener. It handles wired headset plug changes, audio becoming noisy,
 * Bluetooth headset connection changes and the alarm action that the listener names. An intent
 * with no action, or with any other action, is dropped. The receiver keeps no state of its own and
 * reads the listener's callbacks again on each broadcast.
 */
package com.ximalaya.ting.android.xmplaysdk;

import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Turns headset, noisy-audio and alarm broadcasts into callbacks of the listener.
 */
class ExternalEventReceiver extends BroadcastReceiver {
    final ExternalEnvironmentListener listener;

    ExternalEventReceiver(ExternalEnvironmentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent and a missing action both end here, so nothing is reported.
        String action = intent != null ? intent.getAction() : null;
        if (action == null) {
            return;
        }
        if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
            // Sticky: the current state also arrives right after registering.
            boolean connected = intent.getIntExtra("state", 0) == 1;
            for (ExternalEnvironmentListener.Callback callback : listener.callbacks) {
                callback.onHeadsetStateChanged(connected);
            }
        } else if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)) {
            // Audio becoming noisy means output is about to move to the speaker, so it is reported
            // as a disconnect, the same as pulling the plug.
            for (ExternalEnvironmentListener.Callback callback : listener.callbacks) {
                callback.onHeadsetStateChanged(false);
            }
        } else if ("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED".equals(action)) {
            // A missing extra defaults to DISCONNECTED, so it is reported as false.
            int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED);
            // Only the two settled states are passed on, so CONNECTED gives true and DISCONNECTED
            // gives false. CONNECTING and DISCONNECTING produce no callback.
            if (state == BluetoothProfile.STATE_CONNECTED || state == BluetoothProfile.STATE_DISCONNECTED) {
                for (ExternalEnvironmentListener.Callback callback : listener.callbacks) {
                    callback.onHeadsetStateChanged(state == BluetoothProfile.STATE_CONNECTED);
                }
            }
        } else if (ExternalEnvironmentListener.ACTION_ALARM_ALERT.equals(action)) {
            for (ExternalEnvironmentListener.Callback callback : listener.callbacks) {
                callback.onAlarmAlert();
            }
        }
    }
}
