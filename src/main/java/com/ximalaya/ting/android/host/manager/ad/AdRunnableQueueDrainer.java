/*
 * Runs and removes each task queued in AdManager until the queue is empty, then clears AdManager's
 * atomic flag.
 */
package com.ximalaya.ting.android.host.manager.ad;

final class AdRunnableQueueDrainer implements Runnable {

    @Override
    public void run() {
        // 依次执行队列中的任务，执行完后重置标记
        Runnable runnable;
        while ((runnable = (Runnable) AdManager.mRunnableQueues.poll()) != null) {
            runnable.run();
        }
        AdManager.atomicBoolean.set(false);
    }
}
