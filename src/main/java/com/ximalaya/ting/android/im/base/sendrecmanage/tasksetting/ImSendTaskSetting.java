package com.ximalaya.ting.android.im.base.sendrecmanage.tasksetting;

/**
 * How one kind of message is sent: how many failures before it is given up, how long to wait for
 * its response, and how long it must have waited when the link drops to count as a failure.
 * Times are in milliseconds.
 */
public class ImSendTaskSetting {
    public final int maxRetryCount;
    public final long timeoutWaitTime;
    public final long failTimeThreshold;

    public ImSendTaskSetting(int maxRetryCount, long timeoutWaitTime, long failTimeThreshold) {
        this.maxRetryCount = maxRetryCount;
        this.timeoutWaitTime = timeoutWaitTime;
        this.failTimeThreshold = failTimeThreshold;
    }
}
