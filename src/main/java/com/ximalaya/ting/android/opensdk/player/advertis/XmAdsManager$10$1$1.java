/*
 * Handles a shake during a skippable ad: if the same ad task is still active, it marks the task as
 * shake-ended and exits ad playback.
 */
package com.ximalaya.ting.android.opensdk.player.advertis;

import com.ximalaya.ting.android.opensdk.player.advertis.followheart.FollowHeartManager;
import com.ximalaya.ting.android.opensdk.player.advertis.followheart.ShakeUtils;

class XmAdsManager$10$1$1 implements ShakeUtils.OnShakeListener {

    final XmAdsManager$10$1 parent;

    XmAdsManager$10$1$1(XmAdsManager$10$1 parent0) {
        parent = parent0;
    }

    @Override
    public void onShake() {
        XmAdsManager$10 owner = parent.parent;
        // 仅当摇动时仍是同一个广告在播放，才退出广告播放
        if (owner.mTempTaskWrapper == owner.wrapper && owner.manager.mAdsActive) {
            XmAdsManager$10 owner2 = parent.parent;
            owner2.mTempTaskWrapper.isShakeOver = true;
            owner2.manager.exitPlayAds(true);
        }
        // Runs after every shake, stale or not, so the sensor is released after the first detected
        // shake.
        FollowHeartManager.getInstance().unregisterShake();
    }
}
