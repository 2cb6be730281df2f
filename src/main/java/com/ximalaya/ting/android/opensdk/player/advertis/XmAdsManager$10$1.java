/*
 * Runs when the skip time is reached and registers a new shake listener on the player service
 * through the shared FollowHeartManager, so a shake from then on can end the ad.
 */
package com.ximalaya.ting.android.opensdk.player.advertis;

import com.ximalaya.ting.android.opensdk.player.advertis.followheart.FollowHeartManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerService;

class XmAdsManager$10$1 implements Runnable {

    final XmAdsManager$10 parent;

    XmAdsManager$10$1(XmAdsManager$10 parent0) {
        parent = parent0;
    }

    // 到达可跳过时间后，开始监听摇一摇
    @Override
    public void run() {
        FollowHeartManager.getInstance().registerShake(XmPlayerService.getPlayerSrvice(), new XmAdsManager$10$1$1(this));
    }
}
