/*
 * Main-thread task, posted by the player listener's error path, that reports the ad as finished
 * playing.
 */
package com.ximalaya.ting.android.opensdk.player.advertis;

class XmAdsManager$10$3 implements Runnable {
    final XmAdsManager$10 parent;

    XmAdsManager$10$3(XmAdsManager$10 parent0) {
        parent = parent0;
    }

    @Override
    public void run() {
        //如果是口播广告，上报点位为该路广告第几个子广告播放完成
        parent.manager.playOver(parent.wrapper, parent.isWordOfMouth, parent.wordOfMouthIndex);
    }
}
