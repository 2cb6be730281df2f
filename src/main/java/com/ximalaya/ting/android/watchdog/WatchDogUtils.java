/*
 * Holds no members, and the private constructor prevents instantiation.
 */
package com.ximalaya.ting.android.watchdog;

public final class WatchDogUtils {
    private WatchDogUtils() {
    }
}
