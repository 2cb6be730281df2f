/*
 * Gift-send callback bound to a LiveGiftRankFragment. Every call to handResultUiInGiftPanel
 * returns true, and send success, send failure and button clicks cause no action in this class.
 */
package com.ximalaya.ting.android.live.common.lib.giftrank.fragment;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.model.live.LiveGiftInfo;

class GiftRankSendCallback implements ILiveFunctionAction.ISendGiftCallback {
    final LiveGiftRankFragment fragment;

    GiftRankSendCallback(LiveGiftRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean handResultUiInGiftPanel() {
        return true;
    }

    @Override
    public void onSendSuccess(int total, double consumeCoin, int xicoin, LiveGiftInfo info) {

    }

    @Override
    public void onSendFail(int code, String msg) {

    }

    @Override
    public void onButtonClick(int type) {

    }
}
