// Stand-in for the maker's native audio engine (com.ximalaya.mediaprocessor, JNI, not to be had): the engine's global
// settings; there is no native library to set up, so they only keep the values.
package com.ximalaya.mediaprocessor;

public class GlobalSet {
    static int logMode;
    static int logLevel;

    public static void RegisterFFmpeg() {
    }

    public static void GSetLogMode(int mode) {
        logMode = mode;
    }

    public static void GSetLogLevel(int level) {
        logLevel = level;
    }
}
