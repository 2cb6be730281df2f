package com.ximalaya.ting.android.host.manager.freeflow;

/**
 * The mobile operator's answer about the user's free-flow package: whether it applies and how
 * much of it is left (threshold).
 */
public class CmccFlowPageInfo {
    private boolean freeFlow;
    private String threshold;

    public boolean isFreeFlow() {
        return freeFlow;
    }

    public String getThreshold() {
        return threshold;
    }
}
