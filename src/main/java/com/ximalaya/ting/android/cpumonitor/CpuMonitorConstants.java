/*
 * Holds no constants; the private constructor prevents instantiation.
 */
package com.ximalaya.ting.android.cpumonitor;

public final class CpuMonitorConstants {

    private CpuMonitorConstants() {
    }

}
