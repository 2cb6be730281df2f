/*
 * Wraps a collection of PageCheck results with device and app identity for reporting. It fixes the
 * device model at construction and derives sessionId from server time, both when constructed and
 * on updateSessionId.
 */
package com.ximalaya.ting.android.xmpointtrace.model;

import android.os.Build;

import com.ximalaya.ting.android.timeutil.TimeSyncHelper;

import java.util.Collection;

public class CheckResultWrapper   {
    public String os = "android";
    public String deviceName;
    public int appId;
    public String version;
    public String deviceId;
    public String resolution;
    public String checkType = "manual";
    public String checkName = "埋点校验";
    public String sessionId;
    public String opsName;
    public String sdkVersion;
    public int cid;

    public CheckResultWrapper(int cid, int appId, String version, String deviceId) {
        this.deviceName = Build.MODEL;
        this.cid = cid;
        this.appId = appId;
        this.version = version;
        this.deviceId = deviceId;

        // The session is keyed by the server time as a decimal string; setSessionId can override
        // it with any value.
        this.sessionId = String.valueOf(TimeSyncHelper.getServerTime());

    }

    /**
     * Holds the page results to report; it stays null until assigned directly.
     */
    public Collection<CheckResult.PageCheck> data;

    public void setOpsName(String opsName) {
        this.opsName = opsName;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 修改sessionId
     */
    public void updateSessionId() {
        this.sessionId = String.valueOf(TimeSyncHelper.getServerTime());
    }
}
