package com.galnevex.kshdebug;

/**
 * Shows the float icon on the main thread, for calls made on another thread.
 */
class FloatWindowRunnable implements Runnable {
    private final boolean enableToggle;

    FloatWindowRunnable(boolean enableToggle) {
        this.enableToggle = enableToggle;
    }

    @Override
    public void run() {
        TraceDebugManager.showFloatWindow(null, enableToggle);
    }
}
