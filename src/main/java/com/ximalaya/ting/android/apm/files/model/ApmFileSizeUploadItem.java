/*
 * One upload record for a file-size scan. It holds when the scan started, total and skipped byte
 * counts, a session id and an order number, plus the list of ApmFileSizeItem entries. serialize
 * hands the statistics pipeline of AbsStatData the JSON text built by toJsonString, with each list
 * element produced by ApmFileSizeItem.toJsonObject. Every field is filled through setters before
 * serialization. Nothing is checked for range or consistency.
 */
package com.ximalaya.ting.android.apm.files.model;

import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApmFileSizeUploadItem extends AbsStatData {
    private List<ApmFileSizeItem> fileList;
    private long startTime;
    private long totalSize;
    private long skippedSize;
    private long fileSessionId;
    private long orderNum;

    public List<ApmFileSizeItem> getFileList() {
        return fileList;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Returns a constant true for the sampling check that AbsStatData asks for.
     */
    @Override
    public boolean fullSampling() {
        return true;
    }

    @Override
    public String serialize() {
        return toJsonString();
    }

    /**
     * Returns a constant false, whatever the field values are.
     */
    @Override
    public boolean needStatistic() {
        return false;
    }

    public void setFileList(List<ApmFileSizeItem> fileList) {
        this.fileList = fileList;
    }

    public void setFileSessionId(long fileSessionId) {
        this.fileSessionId = fileSessionId;
    }

    public void setOrderNum(long orderNum){
        this.orderNum = orderNum;
    }

    public void setSkippedSize(long skippedSize) {
        this.skippedSize = skippedSize;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    private static JoinPoint.StaticPart printStackTracePoint;
    static {
        initJoinPoints();
    }
    // Static part of the join point reported to the remote log when printStackTrace is called
    private static void initJoinPoints() {
        Factory factory =
                new Factory("ApmFileSizeUploadItem.java", ApmFileSizeUploadItem.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 71);
    }
    /**
     * A JSONException is printed and reported to the remote log. The object filled so far is still
     * turned into a string, so a failure yields partial JSON rather than null.
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("startTime", startTime);
            jsonObject.put("totalSize", totalSize);
            jsonObject.put("skippedSize", skippedSize);
            jsonObject.put("fileSessionId", fileSessionId);
            jsonObject.put("orderNum", orderNum);

            // A null or empty list leaves the fileList key out altogether, so readers must treat a
            // missing key as no entries.
            if (fileList != null && fileList.size() > 0) {
                JSONArray array = new JSONArray();
                // Elements must be non-null, since toJsonObject is called on each one, and the
                // array keeps the list's order.
                for (ApmFileSizeItem item : fileList) {
                    array.put(item.toJsonObject());
                }
                jsonObject.put("fileList", array);
            }

        } catch (JSONException e) {
            JoinPoint joinPoint = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return jsonObject.toString();
    }
}
