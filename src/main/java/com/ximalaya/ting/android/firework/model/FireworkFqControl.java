/*
 * Holds the popup frequency state in two plain records. GlobalControl keeps one day cap, a minimum
 * gap between popups, today's show count and the time of the last popup. Its mutating setters and
 * its day reset raise a change flag, so a caller can tell the record needs saving. FireworkControl
 * is keyed by a fixed plan id and popup id pair, and records whether and when that popup showed,
 * its destination and its resource md5. Before the global check decides anything, it resets a
 * count left over from an earlier day.
 */
package com.ximalaya.ting.android.firework.model;

/**
 * The popup frequency records kept in the database: the global one and one per popup.
 */
public class FireworkFqControl {

    /**
     * How many popups may show a day and how far apart, with today's count and the last show.
     */
    public static class GlobalControl {
        /**
         * Every global record returns this same tag, so there is only one global record.
         */
        private static final String TAG = "global_tag";

        private long intervalMilliseconds;
        private long lastPopupTime;
        private int limitCount;
        private long resourceIntervals;
        private long todayInitTime;
        private int showCount;
        /**
         * Raised by initDayCount and by the interval, last-popup-time and show-count setters; only
         * setChange clears it.
         */
        private boolean change;

        public GlobalControl() {
        }

        public GlobalControl(long intervalMilliseconds, long lastPopupTime, int limitCount, long resourceIntervals,
                             int showCount) {
            this.intervalMilliseconds = intervalMilliseconds;
            this.lastPopupTime = lastPopupTime;
            this.limitCount = limitCount;
            this.resourceIntervals = resourceIntervals;
            this.showCount = showCount;
            // Stamps today, so the first initDayCount on the same day keeps the given showCount
            // instead of zeroing it.
            this.todayInitTime = Location.startOfToday();
        }

        public String getTag() {
            return TAG;
        }

        /**
         * Starts the day's count afresh when the day it was counted for has passed.
         */
        public void initDayCount() {
            long today = Location.startOfToday();
            // Any other value, including 0 from the no-argument constructor, counts as a new day:
            // the count drops to 0 and change is raised.
            if (todayInitTime != today) {
                todayInitTime = today;
                showCount = 0;
                change = true;
            }
        }

        /**
         * Whether a popup is held back now: the day's cap reached or too soon after the last one.
         */
        public boolean beIntercepted(long now) {
            // Runs first, so yesterday's count cannot hold back today's popups.
            initDayCount();
            // && binds tighter than ||. With limitCount 3 and showCount 3 the popup is held back.
            // A limitCount of 0 or less means there is no cap. With intervalMilliseconds 60000,
            // lastPopupTime 100000 and now 130000, the gap of 30000 is under 60000, so it is held
            // back too.
            return limitCount > 0 && showCount >= limitCount || now - lastPopupTime < intervalMilliseconds;
        }

        public long getIntervalMilliseconds() {
            return intervalMilliseconds;
        }

        public void setIntervalMilliseconds(long intervalMilliseconds) {
            this.intervalMilliseconds = intervalMilliseconds;
            change = true;
        }

        public long getLastPopupTime() {
            return lastPopupTime;
        }

        public void setLastPopupTime(long lastPopupTime) {
            this.lastPopupTime = lastPopupTime;
            change = true;
        }

        public int getLimitCount() {
            return limitCount;
        }

        public void setLimitCount(int limitCount) {
            // Unlike the interval, last-popup-time and show-count setters, this one and the
            // resourceIntervals and todayInitTime setters leave change as it is.
            this.limitCount = limitCount;
        }

        public long getResourceIntervals() {
            return resourceIntervals;
        }

        public void setResourceIntervals(long resourceIntervals) {
            this.resourceIntervals = resourceIntervals;
        }

        public long getTodayInitTime() {
            return todayInitTime;
        }

        public void setTodayInitTime(long todayInitTime) {
            this.todayInitTime = todayInitTime;
        }

        public int getShowCount() {
            return showCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
            change = true;
        }

        public boolean isChange() {
            return change;
        }

        public void setChange(boolean change) {
            this.change = change;
        }
    }

    /**
     * Whether a popup of a plan has shown, when, and what it showed and led to.
     */
    public static class FireworkControl {
        private final int planId;
        private final int fireworkId;
        private boolean hasShow;
        private long lastShowTime;
        private String destUrl;
        private String resMd5;

        /**
         * Only the two ids are fixed. The show state starts unshown, with time 0 and null url and
         * md5, until the setters fill it in.
         */
        public FireworkControl(int planId, int fireworkId) {
            this.planId = planId;
            this.fireworkId = fireworkId;
        }

        public int getPlanId() {
            return planId;
        }

        public int getFireworkId() {
            return fireworkId;
        }

        public boolean isHasShow() {
            return hasShow;
        }

        public void setHasShow(boolean hasShow) {
            this.hasShow = hasShow;
        }

        public long getLastShowTime() {
            return lastShowTime;
        }

        public void setLastShowTime(long lastShowTime) {
            this.lastShowTime = lastShowTime;
        }

        public String getDestUrl() {
            return destUrl;
        }

        public void setDestUrl(String destUrl) {
            this.destUrl = destUrl;
        }

        public String getResMd5() {
            return resMd5;
        }

        public void setResMd5(String resMd5) {
            this.resMd5 = resMd5;
        }
    }
}
