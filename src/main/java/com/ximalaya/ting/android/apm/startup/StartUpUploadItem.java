/*
 * Statistic record of one app startup: its type, start time, per-phase costs and an optional list
 * of timed methods, converted to and from flat JSON. toJsonString writes every scalar field and
 * adds the method list under "methodMonitorItem" only when it has entries. fromJson reads the same
 * keys back and defaults missing ones to zero. serialize returns the JSON, and
 * StartUpAntiSerializer calls fromJson to rebuild the item.
 */
package com.ximalaya.ting.android.apm.startup;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartUpUploadItem extends AbsStatData {
    /**
     * These are the values for startUpType, and NORMAL_START_UP is also the field's initial value.
     */
    public static final int FIRST_INSTALL_START_UP = 2;
    public static final int NEW_VERSION_START_UP = 3;
    public static final int NORMAL_START_UP = 1;
    private static JoinPoint.StaticPart toJsonPrintPoint = null;
    private static JoinPoint.StaticPart fromJsonPrintPoint = null;
    /**
     * Null until it is set or read from JSON. It stays null after reading JSON whose method array
     * is missing or empty.
     */
    private List<MethodMonitorItem> mMethodMonitorItems;
    /**
     * Starts at 1, but fromJson overwrites it with optInt, so a record missing startUpType reads
     * back as 0, not NORMAL_START_UP.
     */
    private int startUpType = 1;
    private long startTime = 0;
    private long applicationStartCost = 0;
    /**
     * Public and assigned directly by fromJson, while the other cost fields go through setters.
     */
    public long hotPatchLoadTime = 0;
    private long firstActivityStartCost = 0;
    private long secondActivityStartCost = 0;
    private long totalStartCost = 0;

    private static void initJoinPoints() {
        Factory factory = new Factory("StartUpUploadItem.java", StartUpUploadItem.class);
        // Static descriptions of the two printStackTrace calls, used to report caught exceptions
        // to LogAspect.
        toJsonPrintPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 125);
        fromJsonPrintPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 172);
    }

    public static StartUpUploadItem fromJson(String str) {
        StartUpUploadItem startUpUploadItem = null;
        try {
            // Malformed input throws here, before any item exists, so the method returns null.
            JSONObject json = new JSONObject(str);
            startUpUploadItem = new StartUpUploadItem();
            startUpUploadItem.setStartTime(json.optLong("startTime"));
            startUpUploadItem.setStartUpType(json.optInt("startUpType"));
            startUpUploadItem.hotPatchLoadTime = json.optLong("hotPatchLoadTime");
            startUpUploadItem.setApplicationStartCost(json.optLong("applicationStartCost"));
            startUpUploadItem.setFirstActivityStartCost(json.optLong("firstActivityStartCost"));
            startUpUploadItem.setSecondActivityStartCost(json.optLong("secondActivityStartCost"));
            startUpUploadItem.setTotalStartCost(json.optLong("totalStartCost"));
            if (json.has("methodMonitorItem")) {
                JSONArray array = json.optJSONArray("methodMonitorItem");
                // A missing or empty array leaves the list null rather than empty.
                if (array != null && array.length() > 0) {
                    startUpUploadItem.mMethodMonitorItems = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws for an element that is not an object. The catch
                        // below then returns the item with the scalars and any earlier methods
                        // already filled in.
                        JSONObject itemJson = array.getJSONObject(i);
                        // Missing keys default to an empty string and zeros.
                        String methodName = itemJson.optString("methodName");
                        long methodStartTime = itemJson.optLong("methodStartTime");
                        long methodCostTime = itemJson.optLong("methodCostTime");
                        MethodMonitorItem methodMonitorItem = new MethodMonitorItem(methodName, methodStartTime, methodCostTime);
                        startUpUploadItem.mMethodMonitorItems.add(methodMonitorItem);
                    }
                }
            }
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(fromJsonPrintPoint, null, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return startUpUploadItem;
    }

    public long getApplicationStartCost() {
        return this.applicationStartCost;
    }

    public long getFirstActivityStartCost() {
        return this.firstActivityStartCost;
    }

    public List<MethodMonitorItem> getMethodMonitorItems() {
        return this.mMethodMonitorItems;
    }

    public long getSecondActivityStartCost() {
        return this.secondActivityStartCost;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public int getStartUpType() {
        return this.startUpType;
    }

    public long getTotalStartCost() {
        return this.totalStartCost;
    }

    @Override // com.ximalaya.ting.android.apmbase.statistic.AbsStatData
    public boolean needStatistic() {
        return false;
    }

    public void setApplicationStartCost(long applicationStartCost) {
        this.applicationStartCost = applicationStartCost;
    }

    public void setFirstActivityStartCost(long firstActivityStartCost) {
        this.firstActivityStartCost = firstActivityStartCost;
    }

    public void setMethodMonitorItems(List<MethodMonitorItem> list) {
        // Stores the caller's list itself, so later changes to that list show up in toJsonString.
        this.mMethodMonitorItems = list;
    }

    public void setSecondActivityStartCost(long secondActivityStartCost) {
        this.secondActivityStartCost = secondActivityStartCost;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartUpType(int startUpType) {
        this.startUpType = startUpType;
    }

    public void setTotalStartCost(long totalStartCost) {
        this.totalStartCost = totalStartCost;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("startTime", this.startTime);
            json.put("startUpType", this.startUpType);
            json.put("hotPatchLoadTime", this.hotPatchLoadTime);
            json.put("applicationStartCost", this.applicationStartCost);
            json.put("firstActivityStartCost", this.firstActivityStartCost);
            json.put("secondActivityStartCost", this.secondActivityStartCost);
            json.put("totalStartCost", this.totalStartCost);
            // An empty list is written like a null one, by leaving the key out, so fromJson turns
            // it back into null.
            if (this.mMethodMonitorItems != null && this.mMethodMonitorItems.size() > 0) {
                JSONArray array = new JSONArray();
                for (MethodMonitorItem methodMonitorItem : this.mMethodMonitorItems) {
                    JSONObject itemJson = new JSONObject();
                    // A null method name makes put drop the methodName key, and fromJson then
                    // reads it back as an empty string.
                    itemJson.put("methodName", methodMonitorItem.getMethodName());
                    itemJson.put("methodStartTime", methodMonitorItem.getStartTime());
                    itemJson.put("methodCostTime", methodMonitorItem.getCostTime());
                    array.put(itemJson);
                }
                json.put("methodMonitorItem", array);
            }
        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(toJsonPrintPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        // Returns whatever was added before any exception, so the result is always a JSON object
        // string, possibly missing later keys.
        return json.toString();
    }

    @Override // com.ximalaya.ting.android.apmbase.statistic.AbsStatData
    public boolean fullSampling() {
        return true;
    }

    @Override // com.ximalaya.ting.android.apmbase.statistic.AbsStatData
    public String serialize() {
        // Same JSON as toJsonString; ApmStartUpModule logs this text when debug logging is on.
        return toJsonString();
    }

    static {
        initJoinPoints();
    }

    @Override // java.lang.Comparable
    public int compareTo(@NonNull AbsStatData absStatData) {
        // Every item compares equal to any other AbsStatData, so no ordering is imposed among
        // them.
        return 0;
    }
}
