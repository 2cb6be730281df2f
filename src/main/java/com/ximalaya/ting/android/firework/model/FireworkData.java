package com.ximalaya.ting.android.firework.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.ximalaya.ting.android.firework.base.IRequestPFactory;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The popup configuration: the plans, the places they show, and the global limits with today's
 * count.
 */
public class FireworkData {
    private static final long DEFAULT_RES_AND_DEST_PAGE_INTERVALS = 24 * 3600 * 1000L;
    private static boolean sChanged;
    private static long sResAndDestPageIntervals = DEFAULT_RES_AND_DEST_PAGE_INTERVALS;

    public List<Plan> plans;
    public List<Location> locations;
    /**
     * How many popups may show a day (0 or less: no cap).
     */
    public int limitCount;
    public long intervalMilliseconds;
    /**
     * How long the same resource or destination page is not shown again.
     */
    public long resourceIntervals;
    private long lastPopupTime;
    private int showCount;
    private long todayInitTime;

    public static boolean isChanged() {
        return sChanged;
    }

    public static void setChanged(boolean changed) {
        sChanged = changed;
    }

    public static long getResAndDestPageIntervals() {
        return sResAndDestPageIntervals;
    }

    /**
     * Whether an ad whose resource or destination showed before may show again now.
     */
    public static boolean inResAndDestPageLimit(long now, AdShowInfo info) {
        return info == null || now - info.showTime > sResAndDestPageIntervals;
    }

    public void initDayShowCount() {
        long today = Location.startOfToday();
        if (todayInitTime != today) {
            todayInitTime = today;
            showCount = 0;
            sChanged = true;
        }
    }

    public long getIntervalMilliseconds() {
        return intervalMilliseconds;
    }

    public void setIntervalMilliseconds(long intervalMilliseconds) {
        this.intervalMilliseconds = intervalMilliseconds;
        sChanged = true;
    }

    public long getLastPopupTime() {
        return lastPopupTime;
    }

    public void setLastPopupTime(long lastPopupTime) {
        this.lastPopupTime = lastPopupTime;
        sChanged = true;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
        sChanged = true;
    }

    /**
     * Whether the interval since the last popup has passed.
     */
    public boolean inTimeLimit(long now) {
        return now - lastPopupTime >= intervalMilliseconds;
    }

    /**
     * Whether a popup may show now: under the day's cap and the interval passed.
     */
    public boolean inLimit(long now) {
        initDayShowCount();
        return (limitCount <= 0 || showCount < limitCount) && inTimeLimit(now);
    }

    /**
     * The configuration in a server answer ({"ret":0, "data":{...}, "signature":...}); null when the
     * answer failed or its signature does not match.
     */
    public static FireworkData parseData(String json, IRequestPFactory factory) throws Exception {
        JSONObject data = verifiedData(json, factory);
        if (data == null) {
            return null;
        }
        FireworkData result = new Gson().fromJson(data.toString(), FireworkData.class);
        if (result != null) {
            if (result.resourceIntervals > 0) {
                sResAndDestPageIntervals = result.resourceIntervals;
            }
            if (result.plans != null) {
                for (Plan plan : result.plans) {
                    for (Firework firework : plan.getFireworks()) {
                        firework.compatibility();
                    }
                }
            }
        }
        return result;
    }

    /**
     * The plans an event's answer carries.
     */
    public static FireworkData parseEventFireworkData(String json) {
        try {
            JSONObject root = new JSONObject(json);
            if (root.optInt("ret", -1) != 0) {
                return null;
            }
            JSONObject data = root.optJSONObject("data");
            return new Gson().fromJson((data != null ? data : root).toString(), FireworkData.class);
        } catch (Exception e) {
            return null;
        }
    }

    static JSONObject verifiedData(String json, IRequestPFactory factory) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        JSONObject root = new JSONObject(json);
        if (root.optInt("ret", -1) != 0) {
            return null;
        }
        JSONObject data = root.optJSONObject("data");
        if (data == null) {
            return null;
        }
        String signature = root.optString("signature", null);
        if (signature != null && factory != null) {
            Map<String, String> params = new HashMap<>();
            Iterator<String> keys = data.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, String.valueOf(data.opt(key)));
            }
            if (!signature.equals(factory.createResultSignature(params))) {
                return null;
            }
        }
        return data;
    }

    /**
     * The app's own dialogs the popup flow knows, from the server.
     */
    public static class WrapNativeDialog {
        public List<NativeDialog> natives;

        public static WrapNativeDialog parse(String json, IRequestPFactory factory) {
            try {
                JSONObject data = verifiedData(json, factory);
                return data == null ? null : new Gson().fromJson(data.toString(), WrapNativeDialog.class);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
