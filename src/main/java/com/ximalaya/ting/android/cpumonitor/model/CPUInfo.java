package com.ximalaya.ting.android.cpumonitor.model;

/**
 * The process's CPU use over one sampling window: jiffies in all, in user and in system mode, and
 * the usage ratio (read directly before Android 8).
 */
public class CPUInfo {
    public double totalJiff;
    public double utime;
    public double stime;
    public double usage;

    public CPUInfo(double totalJiff, double utime, double stime, double usage) {
        this.totalJiff = totalJiff;
        this.utime = utime;
        this.stime = stime;
        this.usage = usage;
    }
}
