package com.ximalaya.ting.android.host.receiver;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

/**
 * Bluetooth audio comes and goes: a connected device gets the sound (see
 * DeviceUtil.initAfterGetDevice); when it goes, playing stops rather than moving to the speaker.
 */
public class BluetoothStateBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            DeviceUtil.initAfterGetDevice(context.getApplicationContext(), device, true);
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
            XmPlayerManager playerManager = XmPlayerManager.getInstance(context);
            if (playerManager.isPlaying()) {
                playerManager.pause();
            }
        }
    }
}
