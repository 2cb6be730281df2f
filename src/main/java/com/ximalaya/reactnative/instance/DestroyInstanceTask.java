/*
 * Runnable that calls d() on the holder's React instance manager; ReactInstanceHolder.destroy
 * posts it to the main looper.
 */
package com.ximalaya.reactnative.instance;

class DestroyInstanceTask implements Runnable {
    final ReactInstanceHolder holder;

    DestroyInstanceTask(ReactInstanceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.reactInstance.d();
    }
}
