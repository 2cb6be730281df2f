package com.ximalaya.ting.android.shareservice.internal;

/** Whether the share service logs each share result (off by default). */
public class DebugConfig {

    private static final DebugConfig INSTANCE = new DebugConfig();

    private volatile boolean debug;

    private DebugConfig() {
    }

    public static DebugConfig getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }
}
