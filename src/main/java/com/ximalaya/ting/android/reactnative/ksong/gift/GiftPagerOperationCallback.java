/*
 * Passes the gift panel's red-point clearing back to JavaScript. Each cleanRedPoint call emits an
 * onCleanRedPoint event through the React context of the module that the install handler holds.
 */
package com.ximalaya.ting.android.reactnative.ksong.gift;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

class GiftPagerOperationCallback implements ILiveFunctionAction.IGiftPagerOperationCallback {
    final SendGiftWithReceiverInstallHandler handler;

    GiftPagerOperationCallback(SendGiftWithReceiverInstallHandler handler) {
        this.handler = handler;
    }

    @Override
    public void cleanRedPoint() {
        RNUtils.emitEvent(handler.modules.getReactApplicationContext(),"onCleanRedPoint");
    }
}
