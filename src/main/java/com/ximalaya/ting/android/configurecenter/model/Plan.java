package com.ximalaya.ting.android.configurecenter.model;

import java.util.Map;

/**
 * An A/B test plan: the bucket the device is in, whether it runs, and the payload values it sets.
 */
public class Plan {
    /**
     * The highest plan id the client holds, sent to the server to get only newer plans.
     */
    public static long MAX_ID;

    private static final int STATUS_ON = 1;

    public int id;
    public String name;
    public long bucketId;
    public int status;
    /**
     * Whether reading the plan's values is reported back.
     */
    public boolean report;
    /**
     * Whether the plan's bucket stays out of the bucket-id cookie.
     */
    public boolean ignoreCookie;
    public Action action;

    public boolean isOn() {
        return status == STATUS_ON;
    }

    public boolean ignoreCookie() {
        return ignoreCookie;
    }

    /**
     * Takes over the newer copy's state.
     */
    public void update(Plan newer) {
        if (newer == null) {
            return;
        }
        id = newer.id;
        bucketId = newer.bucketId;
        status = newer.status;
        report = newer.report;
        ignoreCookie = newer.ignoreCookie;
        action = newer.action;
    }

    public static class Action {
        public Map<String, String> payload;
    }
}
