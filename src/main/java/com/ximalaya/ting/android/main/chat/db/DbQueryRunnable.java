/*
 * A queued job that calls the owner's doInBackground() on the worker thread. It passes the result,
 * or any thrown exception, to the owner's main-thread delivery.
 */
package com.ximalaya.ting.android.main.chat.db;

class DbQueryRunnable implements Runnable {

    final BaseChatDbAsyncTask owner;

    DbQueryRunnable(BaseChatDbAsyncTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            Object result = owner.doInBackground();
            owner.deliverResult(result);
        } catch (Exception e) {
            e.printStackTrace();
            owner.deliverError(e);
        }

    }

}
