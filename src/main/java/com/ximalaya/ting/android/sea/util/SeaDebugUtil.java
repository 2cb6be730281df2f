/*
 * Small debug helpers: a crash switch that only fires in debug builds, the names of two SVGA
 * animation assets, and a set of static callbacks that do nothing.
 */
package com.ximalaya.ting.android.sea.util;

import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;

public class SeaDebugUtil {

    /**
     * Release builds never throw, whatever isThrow is. Debug builds throw a RuntimeException only
     * when isThrow is true.
     */
    public static void throwIfDebug(boolean isThrow) {
        if (ConstantsOpenSdk.isDebug) {
            if (isThrow) {
                throw new RuntimeException("sea debug crash");
            }
        }
    }

    public static String getMusicInitSvgaName() {
        return "sea_music_init.svga";
    }

    public static String getMusicSvgaName() {
        return "sea_music2.svga";
    }

    /**
     * Every method here has an empty body, so calling any of them has no effect.
     */
    public static class SeaNoopCallbacks {
        public static void onInit() { }
        public static void onDelay(long ms) { }
        public static void onToggle(boolean on) { }
        public static void onStop() { }
        public static void onSwitch(boolean in) { }
        public static void onRelease() { }
        public static void onEnable(boolean enabled) { }
        public static void onPause() { }
        public static void onFinish() { }
    }
}
