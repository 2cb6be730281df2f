/*
 * Source of CPU and memory usage; ReactNativeSettings returns 0 when none is set.
 */
package com.ximalaya.reactnative;

public interface MetricsProvider {

    public double getCpuUsage();

    public double getMemoryUsage();
}
