/*
 * Runs a subclass's task once a minute on the shared background work thread: the constructor
 * queues the first message, and each handled message runs the task and then queues the next.
 */
package com.efs.sdk.base.core.handler;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.util.thread.BackgroundThreads;

public abstract class PeriodicTaskHandler extends Handler {

    public ControllerCenter controllerCenter;

    PeriodicTaskHandler() {
        super(BackgroundThreads.workThread.getLooper());
        // first run one minute after creation
        sendEmptyMessageDelayed(0, 60000L);
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        super.handleMessage(message);
        // If the task throws, the next message is not queued and the cycle ends.
        runPeriodicTask();
        // schedule the next run one minute later
        sendEmptyMessageDelayed(0, 60000L);
    }

    abstract void runPeriodicTask();
}
