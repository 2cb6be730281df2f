/*
 * Runs on the main thread to hand the JSON receiver list from setGiftReceiver to the gift panel's
 * pending callback, unparsed.
 */
package com.ximalaya.ting.android.reactnative.ksong.gift;

class ReceiverListCallbackRunnable implements Runnable{
    final SendGiftModules modules;
    final String payload;

    ReceiverListCallbackRunnable(SendGiftModules modules,String payload){
        this.modules=modules;
        this.payload=payload;
    }

    @Override
    public void run() {
        // Checked again here because release or onHostDestroy may have cleared the callback
        // between posting and running.
        if (modules.mReceiverListCallback != null) {
            modules.mReceiverListCallback.onSuccess(payload);
        }
    }
}
