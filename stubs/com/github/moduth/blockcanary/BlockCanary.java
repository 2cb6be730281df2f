// Stand-in for BlockCanary (com.github.moduth.blockcanary, not on Maven Central): times each message the
// main looper dispatches and logs those that take longer than the context's threshold.
package com.github.moduth.blockcanary;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.Printer;

public final class BlockCanary {
    private static final String TAG = "BlockCanary";
    private static BlockCanary instance;

    private final BlockCanaryContext context;
    private boolean started;
    private long dispatchStart;

    private BlockCanary(BlockCanaryContext context) {
        this.context = context;
    }

    public static synchronized BlockCanary install(Context appContext, BlockCanaryContext blockContext) {
        if (instance == null) {
            instance = new BlockCanary(blockContext);
        }
        return instance;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        Looper.getMainLooper().setMessageLogging(new Printer() {
            @Override
            public void println(String x) {
                if (x.startsWith(">>>>> Dispatching")) {
                    dispatchStart = SystemClock.uptimeMillis();
                } else if (x.startsWith("<<<<< Finished") && dispatchStart > 0) {
                    long cost = SystemClock.uptimeMillis() - dispatchStart;
                    dispatchStart = 0;
                    // Only a log line in this stub; the real library also samples the main
                    // thread's stack and CPU, saves each block and shows a notification.
                    if (cost > context.provideBlockThreshold() && context.displayNotification()) {
                        Log.w(TAG, "main thread blocked " + cost + "ms, network " + context.provideNetworkType() + ", qualifier "
                                + context.provideQualifier() + ", uid " + context.provideUid());
                    }
                }
            }
        });
    }

    public void stop() {
        if (started) {
            started = false;
            Looper.getMainLooper().setMessageLogging(null);
        }
    }
}
