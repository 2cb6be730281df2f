/*
 * Describes one scanned path: its size, whether it is a plain file, how many files it covers, and
 * its last-modified time. toJsonObject turns it into the JSON element that ApmFileSizeUploadItem
 * places in its fileList array. A JSONException during that step is printed and also reported to
 * the remote log through LogAspect.
 */
package com.ximalaya.ting.android.apm.files.model;

import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

public class ApmFileSizeItem {
    private String filePath;
    private long fileSize;
    private boolean isFile;
    private long fileCount;

    private long lastModifyTime;

    /**
     * Only the path and kind are set here; fileSize, fileCount and lastModifyTime stay 0 until
     * their setters are called.
     */
    public ApmFileSizeItem(String path, boolean isFile) {
        this.filePath = path;
        this.isFile = isFile;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getLastModifyTime() {
        return lastModifyTime;
    }

    public boolean isFile() {
        return isFile;
    }

    private static JoinPoint.StaticPart printStackTracePoint;
    static {
        initJoinPoints();
    }
    // Static part of the join point reported to the remote log when printStackTrace is called
    private static void initJoinPoints() {
        Factory factory =
                new Factory("ApmFileSizeItem.java", ApmFileSizeItem.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "org.json.JSONException", "", "", "", "void"), 86);
    }
    /**
     * Package-private because only ApmFileSizeUploadItem in this package builds its array from it.
     * With Android's org.json, putting a null filePath removes that key instead of writing null.
     * If an exception stops the puts, the object is still returned, holding only the keys added
     * before the failure.
     */
    JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            object.put("filePath", filePath);
            object.put("fileSize", fileSize);
            object.put("isFile", isFile);
            object.put("fileCount", fileCount);
            object.put("lastModifyTime", lastModifyTime);
        } catch (JSONException e) {
            // The join point is built before printing, and the report sits in finally, so
            // LogAspect is told of the exception even if printing throws.
            JoinPoint join = Factory.makeJP(printStackTracePoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(join);
            }
        }
        return object;
    }

    @Override
    public String toString() {
        return "ApmFileSizeItem{" +
                "filePath='" + filePath + '\'' +
                ", fileSize=" + fileSize +
                ", isFile=" + isFile +
                ", fileCount=" + fileCount +
                ", lastModifyTime=" + lastModifyTime +
                '}';
    }

    public void setFile(boolean file) {
        isFile = file;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setLastModifyTime(long lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public long getFileCount() {
        return fileCount;
    }

    /**
     * Sets everything except lastModifyTime, which stays 0 unless setLastModifyTime is called
     * later.
     */
    public ApmFileSizeItem(String path, long fileSize, boolean isFile, long fileCount) {
        this.filePath = path;
        this.fileSize = fileSize;
        this.isFile = isFile;
        this.fileCount = fileCount;
    }

    public void setFileCount(long fileCount) {
        this.fileCount = fileCount;
    }
}
