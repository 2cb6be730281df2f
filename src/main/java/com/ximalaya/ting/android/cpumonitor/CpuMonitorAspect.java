package com.ximalaya.ting.android.cpumonitor;

/**
 * The CPU monitor's aspect under the name some woven classes call it by: the same aspect as
 * {@link CpuAspect}.
 */
public class CpuMonitorAspect extends CpuAspect {
}
