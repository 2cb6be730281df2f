/*
 * A Runnable that reloads all live settings, posted by LiveApplication when a config update
 * arrives on the main thread.
 */
package com.ximalaya.ting.android.live;

import com.ximalaya.ting.android.live.common.lib.settings.LiveSettingManager;

class DelayedUpdateTask implements Runnable{
    final LiveApplication liveApplication;

    DelayedUpdateTask(LiveApplication application){
        liveApplication = application;
    }

    @Override
    public void run() {
        LiveSettingManager.loadAll();
    }
}
