package com.ximalaya.ting.android.firework.model;

import android.text.TextUtils;

/**
 * What every popup (a firework or an ad) has: its id and content type, when it may show, what comes
 * before it in its plan, and the state of its showing.
 */
public class FireworkShowInfo {
    /**
     * Set when a popup's state changed and the cached data must be saved.
     */
    public static boolean changed;

    public static final int STATUS_NONE = 0;
    public static final int STATUS_END = 1;

    private int id;
    private String name;
    private int contentType;
    public long startAt;
    public long expireMilliseconds;
    /**
     * The popup of the plan after which this one comes (0 for none).
     */
    public int prevFireworkId;
    public long preDelayMilliseconds;
    /**
     * A url that must answer before the popup may show; empty for none.
     */
    public String httpCheckCallback;
    public boolean ignoreFrequencyControl;
    public boolean isPreview;
    /**
     * How the popup is put on screen (full screen, from the top, from the bottom).
     */
    public String popupType;
    public int inPlanId;
    public String inPlanName;
    private int status;
    private long realStartTime;
    private long realEndTime;
    private long jumpTime;
    private boolean hasShow;
    private String locationId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getContentType() {
        return contentType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        if (this.status != status) {
            this.status = status;
            changed = true;
        }
    }

    public long getRealEndTime() {
        return realEndTime;
    }

    public void setRealEndTime(long realEndTime) {
        if (this.realEndTime != realEndTime) {
            this.realEndTime = realEndTime;
            changed = true;
        }
    }

    /**
     * When the popup really showed.
     */
    public long getRealStartTime() {
        return realStartTime;
    }

    public void setRealStartTime(long realStartTime) {
        this.realStartTime = realStartTime;
    }

    public long getJumpTime() {
        return jumpTime;
    }

    public void setJumpTime(long jumpTime) {
        this.jumpTime = jumpTime;
    }

    public boolean isHasShow() {
        return hasShow;
    }

    public void setHasShow(boolean hasShow) {
        if (this.hasShow != hasShow) {
            this.hasShow = hasShow;
            changed = true;
        }
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    /**
     * Whether the popup has a name and content to show.
     */
    public boolean isValidFirework() {
        return id > 0 && !TextUtils.isEmpty(name) || isPreview;
    }
}
