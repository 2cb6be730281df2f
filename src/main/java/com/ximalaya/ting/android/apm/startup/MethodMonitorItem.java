/*
 * Mutable record of one timed method call: its name, start time and duration. StartUpUploadItem
 * writes a list of these to JSON, and reads them back, under the keys methodName, methodStartTime
 * and methodCostTime.
 */
package com.ximalaya.ting.android.apm.startup;

public class MethodMonitorItem {
    private String methodName;
    private long startTime;
    private long costTime;

    public MethodMonitorItem(String methodName, long startTime, long costTime) {
        this.methodName = methodName;
        this.startTime = startTime;
        this.costTime = costTime;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return this.methodName;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getCostTime() {
        return this.costTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setCostTime(long costTime) {
        this.costTime = costTime;
    }
}
