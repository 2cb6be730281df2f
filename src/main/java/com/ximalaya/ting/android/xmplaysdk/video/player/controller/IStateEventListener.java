package com.ximalaya.ting.android.xmplaysdk.video.player.controller;

/**
 * Clicks on the buy and share views that controller states show.
 */
public interface IStateEventListener {
    void onBuyClicked();

    default void onBuyVipClicked() {
    }

    void onShareToWeixinClicked();

    void onShareToWxCircleClicked();

    void onShareToQQClicked();

    void onShareToWeiboClicked();
}
