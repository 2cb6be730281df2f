/*
 * Schedules live resource preloading at most once per ten minutes, keeping the time of the last
 * run in a static field.
 */
package com.ximalaya.ting.android.live.host.util;

import android.os.Looper;

import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;

/**
 * 直播相关资源的预加载，十分钟内最多执行一次
 */
public class LiveHostPrefetcher {

    private static long lastRunTime;
    private static final long INTERVAL_MS = 10 * 60 * 1000;

    public static void prefetch(long count) {

        // On the first call lastRunTime is 0, so the check passes; any later call within
        // INTERVAL_MS returns without scheduling anything.
        long now = System.currentTimeMillis();
        if (now - lastRunTime < INTERVAL_MS) {
            return;
        }
        // Looper.myQueue() uses the calling thread's looper, so this method must run on a thread
        // that has one.
        Looper.myQueue().addIdleHandler(new LiveCommonIdleHandler());

        ThreadUtil.postMainDelayed(new ResourceSyncTask(count), 2000);

        ThreadUtil.postMainDelayed(new EmojiLoadTask(), 2000);

        Looper.myQueue().addIdleHandler(new SyncResourceIdleHandler());
        lastRunTime = now;

    }
}
