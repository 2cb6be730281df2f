/*
 * Holds one inflate statistics record: a time window and a map from layout name to a cost in ms,
 * kept as strings. toJsonString and fromJson convert it to and from JSON, and serialize uses
 * toJsonString. add, multiply, bigger and less let the statistics framework merge records. add
 * sums costs per name and counts contributions in inflateCountMap, and multiply divides each sum
 * by its count, so together they give a per-name average. bigger and less keep the per-name
 * maximum or minimum. Parse failures are printed and passed to LogAspect instead of being thrown.
 */
package com.ximalaya.ting.android.apm.inflate;

import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apm部分上报的数据,结构如下
 */
public class InflateUploadItem extends AbsStatData {
    //统计的起始时间
    private long startTime;
    //统计的结束时间
    private long endTime;
    //以统计部分界面的输出
    private Map<String, String> inflateDetailMap;

    /**
     * Per-name number of records summed into each value by add. toJsonString does not write it,
     * and items built by fromJson or the uploader start with it null.
     */
    private transient Map<String, Integer> inflateCountMap;

    public InflateUploadItem() {
    }

    /**
     * Static parts for the printStackTrace call in each catch block; each is passed to LogAspect
     * after its trace is printed.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory fact = new Factory("InflateUploadItem.java", InflateUploadItem.class);
        ajc$tjp_0 = fact.makeSJP("method-call", fact.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 63);
        ajc$tjp_1 = fact.makeSJP("method-call", fact.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 87);
        ajc$tjp_2 = fact.makeSJP("method-call", fact.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 141);
        ajc$tjp_3 = fact.makeSJP("method-call", fact.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 188);
        ajc$tjp_4 = fact.makeSJP("method-call", fact.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 249);
    }

    /**
     * Returns null when str is not valid JSON. Missing times default to 0, and without
     * inflateDetailMap the map stays null. A failure after the item is created returns that partly
     * filled item rather than null.
     */
    public static InflateUploadItem fromJson(String str) {
        InflateUploadItem item = null;
        try {
            JSONObject object = new JSONObject(str);
            item = new InflateUploadItem();
            item.startTime = object.optLong("startTime");
            item.endTime = object.optLong("endTime");
            if (object.has("inflateDetailMap")) {
                JSONObject detail = object.optJSONObject("inflateDetailMap");
                Iterator keys = detail.keys();
                String tempKey;
                item.inflateDetailMap = new HashMap<>();
                while (keys.hasNext()) {
                    tempKey = (String) keys.next();
                    item.inflateDetailMap.put(tempKey, detail.getString(tempKey));
                }
            }

        } catch (Exception e) {
            JoinPoint pjp = Factory.makeJP(ajc$tjp_1, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(pjp);
            }
        }
        return item;
    }

    /**
     * Merges other into a copy of this item, keeping this item's window. Names found on only one
     * side are copied, and shared names keep the larger or smaller number. Example: this {a=40}
     * and other {a=55,b=30} with isBigger give {a=55,b=30}. If a value fails to parse, this side's
     * value is kept.
     */
    private AbsStatData compareResult(AbsStatData other, boolean isBigger) {
        if (!(other instanceof InflateUploadItem)) {
            // Returns this item itself, not a copy, when other is another type or has no map.
            return this;
        }
        InflateUploadItem otherItem = (InflateUploadItem) other;
        if (otherItem.inflateDetailMap == null) {
            return this;
        }
        InflateUploadItem item = new InflateUploadItem();
        item.startTime = startTime;
        item.endTime = endTime;
        item.inflateDetailMap = inflateDetailMap == null ? new HashMap<String, String>()
                : new HashMap<>(inflateDetailMap);
        for (Map.Entry<String, String> entry : otherItem.inflateDetailMap.entrySet()) {
            if (!item.inflateDetailMap.containsKey(entry.getKey())) {
                item.inflateDetailMap.put(entry.getKey(), entry.getValue());
            } else {
                try {
                    Long origin = Long.parseLong(entry.getValue());
                    Long toCompare = Long.parseLong(item.inflateDetailMap.get(entry.getKey()));
                    if (isBigger) {
                        item.inflateDetailMap.put(entry.getKey(),
                                String.valueOf(Math.max(toCompare, origin)));
                    } else {
                        item.inflateDetailMap.put(entry.getKey(),
                                String.valueOf(Math.min(toCompare, origin)));
                    }
                } catch (Exception e) {
                    JoinPoint pjp = Factory.makeJP(ajc$tjp_4, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.aspectOf().afterPrintStackTrace(pjp);
                    }
                }
            }
        }

        return item;
    }

    @Override
    public AbsStatData add(AbsStatData other) {
        if (!(other instanceof InflateUploadItem)) {
            return this;
        }
        InflateUploadItem otherItem = (InflateUploadItem) other;
        // If either side has no map, this item is returned unchanged and no counts advance.
        if (inflateDetailMap == null || otherItem.inflateDetailMap == null) {
            return this;
        }
        InflateUploadItem item = new InflateUploadItem();

        item.startTime = Math.min(startTime, otherItem.startTime);
        item.endTime = Math.max(endTime, otherItem.endTime);
        item.inflateDetailMap = new HashMap<>(inflateDetailMap);

        // A record that has not been merged yet counts each of its names once. This fills this
        // item's own count map, not only the copy.
        if (inflateCountMap == null) {
            inflateCountMap = new HashMap<>();
            for (Map.Entry<String, String> entry : inflateDetailMap.entrySet()) {
                inflateCountMap.put(entry.getKey(), 1);
            }
        }
        item.inflateCountMap = new HashMap<>(inflateCountMap);

        for (Map.Entry<String, String> entry : otherItem.inflateDetailMap.entrySet()) {
            String key = entry.getKey();
            if (!item.inflateDetailMap.containsKey(key)) {
                item.inflateDetailMap.put(entry.getKey(), entry.getValue());
            } else {
                String origin = entry.getValue();
                String toAdd = item.inflateDetailMap.get(key);
                Long originLong, toAddLong;
                // Stays 0 if either value fails to parse, so that name's sum becomes 0 while its
                // count still rises.
                Long result = 0l;
                try {
                    originLong = Long.parseLong(origin);
                    toAddLong = Long.parseLong(toAdd);
                    result = originLong + toAddLong;
                } catch (Exception e) {
                    JoinPoint pjp = Factory.makeJP(ajc$tjp_2, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        LogAspect.aspectOf().afterPrintStackTrace(pjp);
                    }
                }

                item.inflateDetailMap.put(key, String.valueOf(result));
            }

            // Counts rise for every name in other, including names that were new to this item.
            if (!item.inflateCountMap.containsKey(key)) {
                item.inflateCountMap.put(entry.getKey(), 1);
            } else {
                Integer count = item.inflateCountMap.get(key);
                item.inflateCountMap.put(entry.getKey(), count == null ? 1 : count + 1);
            }
        }

        return item;
    }

    @Override
    public AbsStatData bigger(AbsStatData absStatData) {
        return compareResult(absStatData, true);
    }

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public AbsStatData less(AbsStatData absStatData) {
        return compareResult(absStatData, false);
    }

    @Override
    public boolean needStatistic() {
        return true;
    }

    @Override
    public AbsStatData multiply(double factor) {
        // Without a map, this item itself is returned.
        if (inflateDetailMap == null) {
            return this;
        }
        InflateUploadItem item = new InflateUploadItem();
        item.startTime = startTime;
        item.endTime = endTime;

        item.inflateDetailMap = new HashMap<>();
        for (Map.Entry<String, String> entry : inflateDetailMap.entrySet()) {
            Integer count = inflateCountMap == null ? 1 : inflateCountMap.get(entry.getKey());
            long result = 0l;
            if (count == null || count == 0) {
                continue;
            }
            try {
                // Integer division truncates, so 101 over 2 gives 50. A non-numeric value gives 0.
                result = Long.valueOf(entry.getValue()) / count;
            } catch (Exception e) {
                JoinPoint pjp = Factory.makeJP(ajc$tjp_3, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(pjp);
                }
            }

            item.inflateDetailMap.put(entry.getKey(), String.valueOf(result));
        }
        return item;
    }

    @Override
    public String serialize() {
        return toJsonString();
    }

    /**
     * Keeps the given map itself, so later changes the caller makes to it show up here.
     */
    public void setDroppedFrameDetail(Map<String, String> map) {
        inflateDetailMap = map;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * startTime and endTime are always written. inflateDetailMap is written only when it has
     * entries, so fromJson reads an empty map back as null.
     */
    public String toJsonString() {
        JSONObject data = new JSONObject();
        try {
            data.put("startTime", startTime);
            data.put("endTime", endTime);
            if (inflateDetailMap != null && inflateDetailMap.size() > 0) {
                JSONObject detail = new JSONObject();
                for (String key : inflateDetailMap.keySet()) {
                    detail.put(key, inflateDetailMap.get(key));
                }
                data.put("inflateDetailMap", detail);
            }
        } catch (JSONException e) {
            JoinPoint pjp = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(pjp);
            }
        }
        return data.toString();
    }
}
