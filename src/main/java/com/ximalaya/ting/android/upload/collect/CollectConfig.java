/*
 * Holds global, mutable settings for log collection: on/off switches for logging and sending, a
 * maximum file size, block and batch sizes with three presets, and a cache directory resolved once
 * when the class loads.
 */
package com.ximalaya.ting.android.upload.collect;

import com.ximalaya.ting.android.upload.utils.ContextHolder;

public final class CollectConfig {

    public static boolean logEnabled = true;
    public static boolean sendEnabled = true;
    /**
     * 1024 * 1024 * 2 = 2,097,152 bytes.
     */
    public static int maxFileSize = 1024 * 1024 * 2;
    public static int blockSize = 1024 * 4;
    public static int batchSize = 10;
    public static String cacheDir;
    public static final String uplogUrl = "https://uplog.qbox.me/log/3";

    static {
        // If the application context or its cache directory can't be reached, the Throwable is
        // swallowed and cacheDir stays null.
        try {
            cacheDir = ContextHolder.getAppContext().getCacheDir().getAbsolutePath();
        } catch (Throwable e) {
            e.fillInStackTrace();
        }
    }

    public static void useDefaultLimits() {
        blockSize = 1024 * 4;
        batchSize = 10;
    }

    public static void useLowLimits() {
        blockSize = 1024;
        batchSize = 2;
    }

    public static void useHighLimits() {
        blockSize = 1024 * 150;
        batchSize = 300;
    }
}
