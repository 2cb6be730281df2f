/*
 * Applies the shared HTTP configuration to the player each time the player service reports a
 * connection; MainApplication registers this listener only in the main process.
 */
package com.ximalaya.ting.android.main;

import com.ximalaya.ting.android.opensdk.httputil.HttpUrlUtil;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

/**
 * 播放器的连接监听，初始化
 */
class PlayerConnectListener implements XmPlayerManager.IConnectListener {
    final MainApplication application;

    PlayerConnectListener(MainApplication application) {
        this.application = application;
    }

    @Override
    public void onConnected() {
        XmPlayerManager.getInstance(application.mContext).setHttpConfig(HttpUrlUtil.mConfig);
    }
}
