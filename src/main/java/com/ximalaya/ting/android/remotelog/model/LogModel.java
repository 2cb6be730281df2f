package com.ximalaya.ting.android.remotelog.model;

/**
 * One log line sent to the debugging desk: level, tag and text, from which process, device and user.
 */
public class LogModel {
    public String processName;
    public int level;
    public String tag;
    public String msg;
    public String deviceId;
    public String uid;
    public long time = System.currentTimeMillis();

    public LogModel(String processName) {
        this.processName = processName;
    }
}
