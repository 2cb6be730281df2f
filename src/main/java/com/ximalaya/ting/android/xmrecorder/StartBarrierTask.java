/*
 * Runnable that waits up to 3000 ms on the recorder's barrier so it counts as one arriving party.
 * On timeout, interrupt or a broken barrier it prints the stack trace and returns normally.
 */
package com.ximalaya.ting.android.xmrecorder;

import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

class StartBarrierTask implements Runnable {
    final XmRecorder recorder;

    StartBarrierTask(XmRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        try {
            recorder.barrier.await(3000L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | BrokenBarrierException | TimeoutException e) {
            e.printStackTrace();
        }
    }
}
