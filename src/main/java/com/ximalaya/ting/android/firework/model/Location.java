package com.ximalaya.ting.android.firework.model;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A place popups may show: a page (value is its page id) or an event (value is the event id), the
 * plans that may show there in order, and how often.
 */
public class Location {
    private static boolean sChanged;

    public static final int TYPE_PAGE = 1;

    public int locationId;
    public String value;
    public int type = TYPE_PAGE;
    public List<Integer> planIds = new ArrayList<>();
    /**
     * How many popups may show here a day (0 or less: no cap).
     */
    public int limitCount;
    private long intervalMilliSeconds;
    private boolean ignoreGlobalFrequence;
    private int showCount;
    private long lastShowTime;
    private long todayInitTime;

    public static boolean isChanged() {
        return sChanged;
    }

    public static void setChanged(boolean changed) {
        sChanged = changed;
    }

    /**
     * Starts each location's day count afresh when its day has passed.
     */
    public static void initDayShowCount(List<Location> locations) {
        long today = startOfToday();
        for (Location location : locations) {
            if (location.todayInitTime != today) {
                location.todayInitTime = today;
                location.showCount = 0;
                sChanged = true;
            }
        }
    }

    static long startOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public int getLocationId() {
        return locationId;
    }

    public boolean isPageLocation() {
        return type == TYPE_PAGE;
    }

    public boolean isIgnoreGlobalFrequence() {
        return ignoreGlobalFrequence;
    }

    public long getIntervalMilliSeconds() {
        return intervalMilliSeconds;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
        sChanged = true;
    }

    public void setLastShowTime(long lastShowTime) {
        this.lastShowTime = lastShowTime;
        sChanged = true;
    }

    /**
     * Whether a popup may show here now: under the day's cap and the interval since the last one
     * passed.
     */
    public boolean inLimit(long now) {
        return (limitCount <= 0 || showCount < limitCount) && now - lastShowTime >= intervalMilliSeconds;
    }

    /**
     * Takes over the server's settings; the local counts stay.
     */
    public void update(Location newer) {
        locationId = newer.locationId;
        type = newer.type;
        planIds = newer.planIds != null ? newer.planIds : new ArrayList<Integer>();
        limitCount = newer.limitCount;
        intervalMilliSeconds = newer.intervalMilliSeconds;
        ignoreGlobalFrequence = newer.ignoreGlobalFrequence;
        sChanged = true;
    }
}
