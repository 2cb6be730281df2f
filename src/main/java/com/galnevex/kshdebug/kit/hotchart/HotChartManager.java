/*
 * Keeps the hot chart's shared static state and the queries over it. fetchHotChart starts a
 * HotChartFetchTask, which fills chartCache with per-date records and sets currentData with range
 * totals, then calls the single registered listener. After onDataLoaded, buildChartData turns one
 * cached day into a per-track snapshot on currentData. getTrendValues reads one track across
 * several days, and getHeatColor maps a value against a maximum to a translucent colour. The
 * selected track ids per page are kept here too.
 */
package com.galnevex.kshdebug.kit.hotchart;

import android.graphics.Color;
import android.text.TextUtils;

import com.ximalaya.ting.android.xmpointtrace.model.TrackPvUv;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HotChartManager {

    /**
     * The two query endpoints; chooseApiUrl picks one per request from the trace configuration.
     */
    public static String testUrl = "http://test.hotchart.example/magic-mirror/api/tracks/query/multiple";
    public static String prodUrl = "http://cms.hotchart.example/magic-mirror/api/tracks/query/multiple";

    /**
     * Colour stops for getHeatColor, each an r, g, b triple parsed from hex.
     */
    private static int[] blueRgb = new int[]{
            Integer.valueOf("18", 16),
            Integer.valueOf("00", 16),
            Integer.valueOf("ff", 16)
    };

    private static int[] greenRgb = new int[]{
            Integer.valueOf("02", 16),
            Integer.valueOf("ff", 16),
            Integer.valueOf("50", 16)
    };

    private static int[] yellowRgb = new int[]{
            Integer.valueOf("fc", 16),
            Integer.valueOf("fc", 16),
            Integer.valueOf("05", 16)
    };

    private static int[] redRgb = new int[]{
            Integer.valueOf("ff", 16),
            Integer.valueOf("00", 16),
            Integer.valueOf("00", 16)
    };

    /**
     * Page views of one track summed over every record of one fetch.
     */
    public static class TrackTotal {
        public int pvTotal = 0;
        public int metaId;
    }

    /**
     * Keyed by the page id as a string; getSelectedMetaIds returns null for a page never set.
     */
    private static Map<String, Set<Integer>> selectedMetaIdsByPage = new HashMap<>(2);

    /**
     * Outer key is the type id as a string, inner key a date string from the records, value that
     * day's records.
     */
    static Map<String, Map<String, List<TrackPvUv>>> chartCache = new HashMap<>();
    /**
     * Either the range totals from the latest fetch or the day snapshot from buildChartData; data
     * for only one page id is held at a time.
     */
    static HotChartData currentData = null;

    static String getApiUrl() {
        return chooseApiUrl();
    }

    // environment 2 uses the cms server, any other the test server
    private static String chooseApiUrl() {
        if (XMTraceApi.getInstance().getTraceConfig().getEnvironment() == 2) {
            return prodUrl;
        } else {
            return testUrl;
        }
    }

    public static Set<Integer> getSelectedMetaIds(int pageId) {
        return selectedMetaIdsByPage.get("" + pageId);
    }

    public static void setSelectedMetaIds(int pageId, Set<Integer> metaIds) {
        selectedMetaIdsByPage.put("" + pageId, metaIds);
    }

    /**
     * trackPvUvs holds one day's records keyed by track id and goes with maxUv; trackTotals holds
     * range sums and goes with maxPv.
     */
    public static class HotChartData {
        private Map<String, TrackPvUv> trackPvUvs;
        private Map<String, TrackTotal> trackTotals;
        private int maxUv;
        private int maxPv;
        private int pageId;
        private String startDate;
        private String endDate;
        private String currentDate;
        private boolean allSelected;

        public HotChartData(int pageId) {
            this.pageId = pageId;
        }

        public int getMaxUv() {
            return maxUv;
        }

        /**
         * Creates and keeps an empty map on first use, so later calls share it.
         */
        public Map<String, TrackPvUv> getTrackPvUvs() {
            if (trackPvUvs == null) {
                trackPvUvs = new HashMap<>();
            }
            return trackPvUvs;
        }

        public int getPageId() {
            return pageId;
        }

        public String getStartDate() {
            return startDate;
        }

        /**
         * An unset map yields a new empty map that is not stored, so writes to it are lost.
         */
        public Map<String, TrackTotal> getTrackTotals() {
            return trackTotals == null ? new HashMap<>() : trackTotals;
        }

        public boolean isAllSelected() {
            return allSelected;
        }

        public void setMaxPv(int maxPv) {
            this.maxPv = maxPv;
        }

        public String getEndDate() {
            return endDate;
        }

        public int getMaxPv() {
            return maxPv;
        }

        public HotChartData(int pageId, String startDate, String endDate) {
            this.pageId = pageId;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public void setCurrentDate(String currentDate) {
            this.currentDate = currentDate;
        }

        public String getCurrentDate() {
            return currentDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setMaxUv(int maxUv) {
            this.maxUv = maxUv;
        }

        public void setPageId(int pageId) {
            this.pageId = pageId;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setAllSelected(boolean allSelected) {
            this.allSelected = allSelected;
        }

        public void setTrackTotals(Map<String, TrackTotal> trackTotals) {
            this.trackTotals = trackTotals;
        }

        public void setTrackPvUvs(Map<String, TrackPvUv> trackPvUvs) {
            this.trackPvUvs = trackPvUvs;
        }
    }

    /**
     * If either date is null only the page id must match; with both given, the stored start and
     * end dates must equal them too. E.g. after a fetch for page 3 from day A to day B, asking for
     * page 3 with A and B returns it, and with A and C returns null.
     */
    public static HotChartData getChartData(int pageId, String startDate, String endDate) {
        if (startDate == null || endDate == null) {
            if (currentData == null || currentData.pageId != pageId) {
                return null;
            } else {
                return currentData;
            }
        } else if (currentData == null || currentData.pageId != pageId
                || !startDate.equals(currentData.startDate)
                || !endDate.equals(currentData.endDate)) {
            return null;
        } else {
            return currentData;
        }
    }

    /**
     * Returns null for an empty date, an uncached page or an uncached date; otherwise rebuilds
     * currentData's day snapshot from the cache.
     */
    public static HotChartData buildChartData(int pageId, String date) {
        if(TextUtils.isEmpty(date)){
            return null;
        }
        Map<String, List<TrackPvUv>> existCache = chartCache.get("" + pageId);
        if (existCache == null) {
            return null;
        }
        List<TrackPvUv> dateCache = existCache.get(date);
        if (dateCache != null) {
            int maxUv = 0;
            Map<String, TrackPvUv> dateCacheMap = new HashMap<>(50);
            for (TrackPvUv pvUv : dateCache) {
                dateCacheMap.put("" + pvUv.metaId, pvUv);
                if (pvUv.uv > maxUv) {
                    maxUv = pvUv.uv;
                }
            }
            // A different page gets a fresh HotChartData with null dates, dropping the previous
            // totals; the same page keeps its totals and dates and only swaps the day data.
            if (currentData == null || currentData.pageId != pageId) {
                currentData = new HotChartData(pageId, null, null);
                currentData.setTrackPvUvs(dateCacheMap);
            } else {
                currentData.setTrackPvUvs(dateCacheMap);
            }
            currentData.setMaxUv(maxUv);
            currentData.setCurrentDate(date);
            return currentData;
        }
        return null;
    }

    /**
     * Collects the pv or uv of one track for each of the given days.
     * Returns null when the first or the last day is not cached.
     */
    public static int[] getTrendValues(boolean usePv, int pageId, int metaId, String... days) {
        Map<String, List<TrackPvUv>> existCache = chartCache.get("" + pageId);
        if (existCache == null) {
            return null;
        }
        // days must hold at least one entry, or days[0] throws; with one entry the first and last
        // day are the same list.
        List<TrackPvUv> firstDayCache = existCache.get(days[0]);
        List<TrackPvUv> lastDayCache = existCache.get(days[days.length - 1]);
        if (firstDayCache == null || lastDayCache == null) {
            return null;
        }
        // A track missing from a cached day, or a middle day missing from the cache, leaves 0 in
        // its slot.
        int[] values = new int[days.length];
        for (TrackPvUv pvUv : firstDayCache) {
            if (pvUv.metaId == metaId) {
                values[0] = usePv ? pvUv.pv : pvUv.uv;
                break;
            }
        }
        for (TrackPvUv pvUv : lastDayCache) {
            if (pvUv.metaId == metaId) {
                values[values.length - 1] = usePv ? pvUv.pv : pvUv.uv;
                break;
            }
        }
        if (days.length <= 2) {
            return values;
        }
        for (int i = 1; i < days.length - 1; i++) {
            List<TrackPvUv> dayCache = existCache.get(days[i]);
            if (dayCache != null) {
                for (TrackPvUv pvUv : dayCache) {
                    if (pvUv.metaId == metaId) {
                        if (usePv) {
                            values[i] = pvUv.pv;
                        } else {
                            values[i] = pvUv.uv;
                        }
                        break;
                    }
                }
            }
        }
        return values;
    }

    static HotChartListener listener;

    public interface HotChartListener {
        void onDataLoaded();

        void onLoadFailed();
    }

    /**
     * The task's constructor takes the end date before the start date.
     */
    public static void fetchHotChart(int typeId, String startDate, String endDate, Set<Integer> metaIds) {
        HotChartFetchTask task = new HotChartFetchTask(metaIds, endDate, startDate, typeId);
        task.execute();
    }

    public static int getHeatColor(String trackTitle, int val, int maxValue) {
        // A maximum of 0 gives a fully transparent colour instead of dividing by zero.
        if (maxValue == 0) {
            return Color.parseColor("#00000000");
        }
        float percent = (float) val / maxValue;
        int[] fromRgb;
        int[] toRgb;
        float realPercent = 0;
        // Picks a band by the share of the maximum, then a mix fraction within it. E.g. val 20 of
        // 100 gives 0.2, the first band and a fraction of about 0.61; val 50 gives the second band
        // and 0.5 / 0.67, about 0.75; val 90 gives the third band with fraction 0.9.
        if (percent <= 0.33f) {
            fromRgb = blueRgb;
            toRgb = greenRgb;
            realPercent = percent / 0.33f;
        } else if (percent < 0.67f) {
            fromRgb = greenRgb;
            toRgb = yellowRgb;
            realPercent = percent / 0.67f;
        } else {
            fromRgb = yellowRgb;
            toRgb = redRgb;
            realPercent = percent;
        }
        // starts with the alpha byte 0x80
        int rgb = 0x80;
        // Each channel is the start value plus the rounded-up share of the gap to the end value,
        // shifted in after the alpha byte to form an ARGB int.
        for (int i = 0; i < 3; i++) {
            int rgbVal = (int) Math.ceil((double) (toRgb[i] - fromRgb[i]) * realPercent);
            rgbVal = rgbVal + fromRgb[i];
            rgb = (rgb << 8) + rgbVal;
        }
        return rgb;
    }

    /**
     * Only one listener is kept; each call replaces the previous one, and the fetch task checks
     * for null before calling it.
     */
    public static void setListener(HotChartListener listener) {
        HotChartManager.listener = listener;
    }
}
