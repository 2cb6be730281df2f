package com.ximalaya.ting.android.live.hall.manager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Keeps one five-minute window per type in static fields. Each instance holds only its start time.
 */
public class EntFiveMinuteLimitManager {
    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private static final long LIMIT_MILLIS = 300000L;
    private static EntFiveMinuteLimitManager followManager;
    private static EntFiveMinuteLimitManager collectManager;
    private static EntFiveMinuteLimitManager guardManager;

    private long startTime;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        int TYPE_FOLLOW = 1;
        int TYPE_COLLECT = 2;
        int TYPE_GUARD = 3;
    }

    /**
     * Returns true for a type that was never started, was reset or is unknown. For a window
     * started at t, the result is false at t + 300000 and true from t + 300001.
     */
    public static boolean isExpired(int type) {
        if (type == Type.TYPE_FOLLOW) {
            if (followManager != null) return (System.currentTimeMillis() - followManager.startTime) > LIMIT_MILLIS;
        } else if (type == Type.TYPE_COLLECT) {
            if (collectManager != null) return (System.currentTimeMillis() - collectManager.startTime) > LIMIT_MILLIS;
        } else if (type == Type.TYPE_GUARD) {
            if (guardManager != null) return (System.currentTimeMillis() - guardManager.startTime) > LIMIT_MILLIS;
        }
        return true;
    }

    /**
     * Starting again replaces the previous window. Unknown types are ignored.
     */
    public static void start(int type) {
        if (type == Type.TYPE_FOLLOW) {
            followManager = new EntFiveMinuteLimitManager();
            followManager.startTime = System.currentTimeMillis();
        } else if (type == Type.TYPE_COLLECT) {
            collectManager = new EntFiveMinuteLimitManager();
            collectManager.startTime = System.currentTimeMillis();
        } else if (type == Type.TYPE_GUARD) {
            guardManager = new EntFiveMinuteLimitManager();
            guardManager.startTime = System.currentTimeMillis();
        }
    }

    /**
     * Clears every type, so isExpired returns true until start is called again.
     */
    public static void reset() {
        followManager = null;
        collectManager = null;
        guardManager = null;
    }
}
