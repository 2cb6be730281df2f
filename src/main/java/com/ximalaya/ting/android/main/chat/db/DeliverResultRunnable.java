/*
 * Posted to the main thread to call the owner's onSuccess with the value returned by
 * doInBackground(), including null.
 */
package com.ximalaya.ting.android.main.chat.db;

class DeliverResultRunnable implements Runnable {

    final BaseChatDbAsyncTask owner;
    final Object result;

    DeliverResultRunnable(BaseChatDbAsyncTask owner, Object result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.onSuccess(result);
    }

}
