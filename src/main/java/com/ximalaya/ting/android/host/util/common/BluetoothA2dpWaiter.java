/*
 * Runnable that polls a Bluetooth device until its A2DP audio link is reported connected, then
 * sets the music stream to its maximum volume and asks DeviceUtil to start playback in the main
 * app. Its run method sleeps between checks and can block its thread for about a minute, so it
 * should run on a worker thread.
 */
package com.ximalaya.ting.android.host.util.common;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.media.AudioManager;

import com.ximalaya.ting.android.xmutil.Logger;

final class BluetoothA2dpWaiter implements Runnable {
    final Context context;
    final BluetoothDevice device;

    BluetoothA2dpWaiter(BluetoothDevice device, Context context) {
        this.device = device;
        this.context = context;
    }

    public void run() {
        try {
            // A first 100 ms pause comes before polling starts; an interrupt is only printed, and
            // the wait goes on.
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Poll up to 400 times, 150 ms apart, until the A2DP connection is up
        for (int i = 0; i < 400; i++) {
            try {
                Thread.sleep(150L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // 400 checks 150 ms apart plus the first 100 ms give the device about 60.1 seconds to
            // connect; if it never does, the loop ends without changing volume or starting
            // playback.
            if (!DeviceUtil.judgeA2dpConn(this.device)) {
                continue;
            }
            Logger.log("Bluetooth", "A2DP Connected");
            AudioManager audioManager = (AudioManager) this.context.getSystemService("audio");
            int maxVolume = audioManager.getStreamMaxVolume(3);
            // Stream 3 is AudioManager.STREAM_MUSIC, and flags 0 set the volume without showing
            // any volume UI.
            audioManager.setStreamVolume(3, maxVolume, 0);
            DeviceUtil.toMainAppPlay(this.context, true);
            break;
        }
    }
}
