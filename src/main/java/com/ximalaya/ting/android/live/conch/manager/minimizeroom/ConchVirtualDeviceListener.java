/*
 * Reacts to connectivity broadcasts and headset unplug broadcasts for a minimized room by calling
 * four empty protected hooks that subclasses override. On a connectivity change it chooses a hook
 * from three facts: whether a network is available, whether the room's stream manager is
 * publishing, and whether the network type may be used without confirmation. Headset unplug events
 * are debounced by one second before onNetworkAllowed runs. The debounce uses one shared Runnable
 * posted on the main handler.
 */
package com.ximalaya.ting.android.live.conch.manager.minimizeroom;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.receiver.NetWorkChangeReceiver;
import com.ximalaya.ting.android.host.util.server.NetworkUtils;

public class ConchVirtualDeviceListener implements NetWorkChangeReceiver.INetWorkChangeListener {
    protected ConchVirtualRoom room;
    /**
     * Returned by getHeadSetPlugReceiver for registering with the system.
     */
    protected HeadSetPlugBroadcastReceiver headSetReceiver;
    // 延迟执行，防止抖动
    final Runnable delayedTask = new DeviceChangeRunnable(this);


    public ConchVirtualDeviceListener(ConchVirtualRoom room) {
        this.room = room;
    }

    /**
     * 耳机插拔广播接收器
     */
    public HeadSetPlugBroadcastReceiver getHeadSetPlugReceiver() {
        return headSetReceiver;
    }


    /**
     * 网络变化回调
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        // Any other action is ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {

            Activity mainActivity = BaseApplication.getMainActivity();

            // The ConnectivityManager is taken from the main activity, so without one the event is
            // dropped and no hook runs.
            if (mainActivity == null) {
                return;
            }

            ConnectivityManager connectivity = (ConnectivityManager) mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = null;
            if (connectivity != null) {
                networkInfo = connectivity.getActiveNetworkInfo();
            }
            // When a network is available, onNetworkAvailable runs first, and then exactly one of
            // onPublishActive, onNetworkAllowed or onNetworkUnavailable(false) runs.
            if (networkInfo != null && networkInfo.isAvailable()) {
                onNetworkAvailable();
                // A null stream manager counts as not publishing.
                boolean isPublishActive = room.getStreamManager() != null && room.getStreamManager().isPublishStarted();
                if (isPublishActive) {
                    onPublishActive();
                } else {
                    // Example: on a network that is not Wi-Fi and for which
                    // NetworkUtils.isNetworkTypeNeedConfirm(0) returns true, a playing stream is
                    // paused and onNetworkUnavailable(false) is called.
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
                            || !NetworkUtils.isNetworkTypeNeedConfirm(0)) {
                        onNetworkAllowed();
                    } else {
                        if (room.getStreamManager() != null && room.getStreamManager().isPlaying()) {
                            room.getStreamManager().pausePlay();
                        }
                        onNetworkUnavailable(false);
                    }
                }
            } else {
                // Reached when there is no active network or it reports itself unavailable.
                onNetworkUnavailable(false);
            }
        }
    }

    /**
     * The hooks are empty here and only do something when a subclass overrides them.
     */
    protected void onPublishActive() {
    }


    protected void onNetworkUnavailable(boolean playActive) {
    }

    protected void onNetworkAllowed() {
    }

    protected void onNetworkAvailable() {
    }

    /**
     * Inner, not static, so it can post the outer listener's delayedTask.
     */
    public class HeadSetPlugBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, AudioManager.ACTION_HEADSET_PLUG) ||
                    TextUtils.equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY, action)) {

                // For headset intents a state of 1 means plugged in, so only unplugs go on.
                // ACTION_AUDIO_BECOMING_NOISY carries no state extra, so it defaults to 0 and
                // passes.
                int state = intent.getIntExtra("state", 0);
                if (state == 1) {
                    return;
                }

                // 延迟执行，防止抖动
                ThreadUtil.getMainHandler().removeCallbacks(delayedTask);
                // Removing before posting means a burst of events within 1000 ms gives a single
                // run, 1000 ms after the last event.
                ThreadUtil.getMainHandler().postDelayed(delayedTask, 1000L);
            }
        }
    }


}
