/*
 * Background IntentService that reacts to a Bluetooth ACL-connected intent by passing the
 * connected device to DeviceUtil.initAfterGetDevice together with the application context.
 */
package com.ximalaya.ting.android.host.service;

import android.app.IntentService;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.ximalaya.ting.android.host.util.common.DeviceUtil;

public class DeviceIntentService extends IntentService {
    private static final String workerName = "DeviceIntentService";

    /**
     * Android needs this no-argument constructor to create the service, and the name labels the
     * worker thread that runs onHandleIntent.
     */
    public DeviceIntentService() {
        this(workerName);
    }

    public DeviceIntentService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Any other action, or a null intent, is ignored, and a connected intent without a device
        // extra returns without doing anything.
        if (intent != null && "android.bluetooth.device.action.ACL_CONNECTED".equals(intent.getAction())) {
            BluetoothDevice remoteDevice = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
            if (remoteDevice == null) {
                return;
            }
            DeviceUtil.initAfterGetDevice(getApplicationContext(), remoteDevice, true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
