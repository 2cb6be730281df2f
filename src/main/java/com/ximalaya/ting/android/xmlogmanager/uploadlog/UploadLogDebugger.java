/*
 * Prints upload records to logcat for debugging, but only in a debuggable app after
 * setUploadEnabled(true). A single lazily created instance holds the debuggable flag, read once
 * from the app's flags, and a set of filter keywords. addRecord checks both switches and applies
 * the keywords, then printUploadRecord forwards the record to the configured callback's onDebug
 * and writes a formatted dump under the XlogDataDebug tag. headersToMap and UploadRecord turn
 * OkHttp Headers into a plain name-to-value map for that dump.
 */
package com.ximalaya.ting.android.xmlogmanager.uploadlog;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.xmutil.ProcessUtil;
import com.ximalaya.ting.android.xmutil.app.AppHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Headers;

/**
 * 上报数据的调试工具
 */
public class UploadLogDebugger {
    private static final String debugTag = "XlogDataDebug";
    public static final String VT_TRACK_TAG = "vtTrack";

    /**
     * Fixed at construction from the application's debuggable flag; no method in this class
     * changes it afterwards.
     */
    private boolean debuggable = false;
    private boolean uploadEnabled = false;

    /**
     * Used as a concurrent set of keywords: the values are always true and only the keys are read.
     */
    private Map<String, Boolean> filterKeys = new ConcurrentHashMap<>();

    public static UploadLogDebugger getInstance() {
        return InstanceHolder.instance;
    }

    private UploadLogDebugger() {
        debuggable = UploadLogUtils.isAppDebuggable(AppHelper.getContext());
    }

    public boolean isEnabled() {
        return uploadEnabled && debuggable;
    }

    /**
     * Once this keyword is added, addRecord prints only records whose upload data contains it or
     * another added keyword, and every other record is silently skipped.
     */
    public void enableVtTrack() {
        addFilterKey(VT_TRACK_TAG);
    }

    /**
     * The callback is notified before the logcat dump, and only when both the config and its
     * callback exist.
     */
    private static void printUploadRecord(@NonNull UploadRecord data) {
        if (XmLogHelper.getInstance().getConfig() != null && XmLogHelper.getInstance().getConfig().getCallback() != null) {
            XmLogHelper.getInstance().getConfig().getCallback().onDebug(data);
        }

        // 将数据直接以log的形式展示
        final StringBuilder dataLogBuilder = new StringBuilder();
        dataLogBuilder.append("**********************  XLOG上报数据  **********************\n\n")
                .append("进程: ").append(ProcessUtil.getProcessName(XmLogHelper.getInstance().getContext())).append("\n")
                .append("url: ").append(data.url).append("\n")
                .append("上报数据: ").append(data.uploadData == null ? "" : data.uploadData).append("\n")
                .append("响应码: ").append(data.statusCode).append("\n")
                .append("信息: ").append(data.info == null ? "" : data.info).append("\n")
                .append("返回数据: ").append(data.response == null ? "" : data.response).append("\n")
                .append("headers: ").append(data.headers != null ? UploadLogUtils.toJsonRetry(data.headers) : "").append("\n")
                .append("实时上报: ").append(data.realtime ? "是" : "否").append("\n").append("\n")
        ;
        Log.d(debugTag, dataLogBuilder.toString());
    }

    /**
     * 按过滤关键词输出上报调试数据
     */
    public void addRecord(UploadRecord data) {
        if (!debuggable || !uploadEnabled) {
            return;
        }

        if (data == null) {
            return;
        }

        // With an empty keyword set every record prints. Otherwise a record prints at most once,
        // on the first keyword found as a substring of its upload data, and records with empty
        // upload data never match.
        if (!filterKeys.isEmpty()) {
            for (String key : filterKeys.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                if (!TextUtils.isEmpty(data.uploadData) && data.uploadData.contains(key)) {
                    printUploadRecord(data);
                    break;
                }
            }
        } else {
            printUploadRecord(data);
        }
    }

    /**
     * 添加需要过滤的关键词
     */
    public void addFilterKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            filterKeys.put(key, true);
        }
    }

    /**
     * 设置是否上传调试数据
     */
    public void setUploadEnabled(boolean uploadEnabled) {
        this.uploadEnabled = uploadEnabled;
    }


    public static Map<String, String> headersToMap(Headers headers) {
        // Duplicate header names collapse to the last value seen, so two Set-Cookie headers keep
        // only the second. Entries with an empty name or value are dropped, and null headers give
        // an empty map.
        Map<String, String> headersMap = new HashMap<>(16);
        if (headers == null) {
            return headersMap;
        }

        int len = headers.size();
        for (int i = 0; i < len; i++) {
            String name = headers.name(i);
            String value = headers.value(i);
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                headersMap.put(name, value);
            }
        }
        return headersMap;
    }

    public static class UploadRecord extends XlogDebug.DebugLog {
        private Map<String, String> headers = new HashMap<>();

        public void addHeader(String key, String value) {
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                headers.put(key, value);
            }
        }

        public void addHeaders(Headers headers) {
            if (headers == null) {
                return;
            }

            int len = headers.size();
            for (int i = 0; i < len; i++) {
                addHeader(headers.name(i), headers.value(i));
            }
        }

        /**
         * Stores the given map itself, so later addHeader calls write into the caller's map.
         */
        public void setHeaders(Map<String, String> headers) {
            this.headers = headers;
        }
    }


    /**
     * Class initialization creates the instance on the first getInstance call, and the JVM runs it
     * once even across threads.
     */
    private static class InstanceHolder {
        public static UploadLogDebugger instance = new UploadLogDebugger();
    }

}
