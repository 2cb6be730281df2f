package com.ximalaya.ting.android.firework.model;

/**
 * How often an event plan's popup has shown, and when last.
 */
public class EventPlanShowInfo {
    public int planId;
    /**
     * The event (location value) the plan belongs to.
     */
    public String actionId;
    public int showNum;
    public long lastShowTime;

    public EventPlanShowInfo(int planId, String actionId, int showNum, long lastShowTime) {
        this.planId = planId;
        this.actionId = actionId;
        this.showNum = showNum;
        this.lastShowTime = lastShowTime;
    }

    /**
     * Whether it may show again: fewer shows than the plan allows (no cap when it is 0 or less).
     */
    public boolean inAllowShowLimit(int displayNum) {
        return displayNum <= 0 || showNum < displayNum;
    }
}
