/*
 * Waits for the player service to connect after a cold start, then plays the requested track once,
 * unless the wait ran past ten seconds or mobile data needs confirmation, in which case the
 * assistant is told playback was refused.
 */
package com.ximalaya.ting.android.host.service;

import android.content.Context;

import com.ximalaya.ting.android.host.util.server.NetworkUtils;
import com.ximalaya.ting.android.host.util.server.PlayTools;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;

class ConnectWaitListener implements XmPlayerManager.IConnectListener {
    final XiaoaiControlHelper owner;
    final Context context;
    final long startTime;
    final long trackId;

    ConnectWaitListener(XiaoaiControlHelper owner, Context context, long startTime, long trackId) {
        this.owner = owner;
        this.context = context;
        this.startTime = startTime;
        this.trackId = trackId;
    }

    @Override
    public void onConnected() {
        // Unregisters before doing anything else, so a later connect event doesn't trigger this
        // play a second time.
        XmPlayerManager.getInstance(context).removeOnConnectedListerner(this);
        // startTime is taken in handleControlIntent just before the player is initialised; if the
        // connection comes 12000 ms later, the request is silently dropped.
        if ((System.currentTimeMillis() - startTime) > 10000) {
            return;
        }
        if (!NetworkUtils.isNetworkTypeNeedConfirm()) {
            PlayTools.playTrackByCommonList(context, trackId, 99, null, false, new FallbackCallback(this));
        } else {
            owner.reportMobileNotAllowed();
        }

    }
}
