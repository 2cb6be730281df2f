/*
 * Posted to the main thread to call the owner's onError with the exception thrown by
 * doInBackground().
 */
package com.ximalaya.ting.android.main.chat.db;

class DeliverErrorRunnable implements Runnable {

  final BaseChatDbAsyncTask owner;
  final Exception error;

  DeliverErrorRunnable(BaseChatDbAsyncTask owner, Exception error) {
    this.owner = owner;
    this.error = error;
  }

  @Override
  public void run() {
    owner.onError(error);
  }

}
