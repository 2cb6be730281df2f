/*
 * Lets the gift panel ask JavaScript for its receiver list. Each request emits onGiftChose with
 * the receiver type and stores the panel's callback on the shared module. A later setGiftReceiver
 * call posts the JSON answer to that callback on the main thread.
 */
package com.ximalaya.ting.android.reactnative.ksong.gift;

import com.ximalaya.ting.android.host.manager.bundleframework.route.action.live.ILiveFunctionAction;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

class GiftReceiverListProvider implements ILiveFunctionAction.IGiftReceiverListProvider {
    final SendGiftWithReceiverInstallHandler handler;

    GiftReceiverListProvider(SendGiftWithReceiverInstallHandler handler) {
        this.handler = handler;
    }

    // Asks JS for the receivers and keeps the callback until setGiftReceiver answers.
    @Override
    public void getGiftReceiverList(int receiverType, ILiveFunctionAction.IGetGiftReceiverListCallback callback) {
        RNUtils.emitEvent(handler.modules.getReactApplicationContext(),"onGiftChose",receiverType);
        // Replaces any earlier pending callback, so only the most recent request gets an answer.
        handler.modules.mReceiverListCallback=callback;
    }
}
