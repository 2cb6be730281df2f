/*
 * Send-gift callback for the sendTo path. It reports that the gift panel handles the result UI
 * itself, and it does nothing on success, failure or button clicks, so no send outcome reaches
 * JavaScript.
 */
package com.ximalaya.ting.android.reactnative.ksong.gift;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.host.model.live.LiveGiftInfo;

class HandResultSendGiftCallback implements ILiveFunctionAction.ISendGiftCallback{
    final SendKtvGiftInstallHandler installHandler;

    HandResultSendGiftCallback(SendKtvGiftInstallHandler handler) {
        this.installHandler = handler;
    }

    // The gift panel itself shows the send result.
    @Override
    public boolean handResultUiInGiftPanel() {
        return true;
    }

    /**
     * Empty, unlike SendGiftCallback, which emits onSendSuccess to JavaScript.
     */
    @Override
    public void onSendSuccess(int senderType, double consumeRemain, int packageGiftCount, LiveGiftInfo payload) {

    }

    @Override
    public void onButtonClick(int id) {

    }

    @Override
    public void onSendFail(int code, String msg) {

    }
}
