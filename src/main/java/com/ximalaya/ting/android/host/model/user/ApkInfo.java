/*
 * Gson maps JSON onto the private fields by name; fromJsonObj parses one object and fromJsonArray
 * parses a list. Only status and downloadPrecent have setters, so download progress is the part
 * callers update after parsing.
 */
package com.ximalaya.ting.android.host.model.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * An app that a web page offers to download or open, as the page describes it in JSON.
 */
public class ApkInfo {
    private long id;
    private String title;
    private String packageName;
    private String downloadUrl;
    /** "1": download through the system's download manager. */
    private String downloadType;
    /** 0: not downloaded; 5: downloading. */
    private int status;
    private int downloadPrecent;

    public static ApkInfo fromJsonObj(String json) {
        // A new Gson is built on every call. It returns null for null input and throws
        // JsonSyntaxException on malformed JSON.
        return new Gson().fromJson(json, ApkInfo.class);
    }

    public static List<ApkInfo> fromJsonArray(String json) {
        List<ApkInfo> list = new Gson().fromJson(json, new TypeToken<List<ApkInfo>>() {
        }.getType());
        // Gson gives null for null input, so callers always get a list they can iterate; malformed
        // JSON still throws.
        return list == null ? new ArrayList<ApkInfo>() : list;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDownloadType() {
        return downloadType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDownloadPrecent() {
        return downloadPrecent;
    }

    public void setDownloadPrecent(int downloadPrecent) {
        this.downloadPrecent = downloadPrecent;
    }
}
