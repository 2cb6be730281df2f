/*
 * Delayed task that marks the ad task as an effective exposure and uploads its log once the charge
 * time has passed.
 */
package com.ximalaya.ting.android.opensdk.player.advertis;

class XmAdsManager$10$2 implements Runnable {
    final XmAdsManager$10 parent;

    XmAdsManager$10$2(XmAdsManager$10 parent0) {
        parent = parent0;
    }

    // 到达计费时间时，若仍是同一个广告在播放，则上报有效曝光
    @Override
    public void run() {
        // The check fails after pause, completion or error, because removeListener nulls
        // mTempTaskWrapper.
        if (parent.mTempTaskWrapper == parent.wrapper && parent.manager.mAdsActive) {
            parent.mTempTaskWrapper.isEffectiveExposure = true;
            parent.manager.dataHandler.upLoadAdsLog(parent.mTempTaskWrapper);
        }
    }
}
