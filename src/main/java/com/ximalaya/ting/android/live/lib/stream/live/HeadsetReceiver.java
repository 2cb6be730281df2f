/*
 * Reacts to headset-plug and audio-becoming-noisy broadcasts for a LiveStreamManager by scheduling
 * the manager's shared playLiveTask one second later on the play manager's handler.
 */
package com.ximalaya.ting.android.live.lib.stream.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.text.TextUtils;

/**
 * Restarts live playback shortly after the headset is unplugged or audio becomes noisy.
 */
class HeadsetReceiver extends BroadcastReceiver {

    final LiveStreamManager manager;

    HeadsetReceiver(LiveStreamManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (manager.destroyed) {
            return;
        }

        String action = intent.getAction();
        if (TextUtils.equals(action, Intent.ACTION_HEADSET_PLUG) || TextUtils.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY, action)) {
            // Noisy broadcasts carry no state extra and read as 0, so they also lead to the
            // restart.
            int state = intent.getIntExtra("state", 0);
            if (state != 1) {
                //不是插入耳机状态
                manager.getHandler().removeCallbacks(manager.playLiveTask);
                // Removing first means several broadcasts within a second make the task run once.
                manager.getHandler().postDelayed(manager.playLiveTask, 1000);
            }
        }
    }
}
