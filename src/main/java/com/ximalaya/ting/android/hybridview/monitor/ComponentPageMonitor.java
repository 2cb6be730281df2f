/*
 * Measures how long a hybrid component page takes to load and uploads one report per load. The
 * timer starts when the object is built, at reset, or at an explicit setStartTime. It stops at
 * onPageLoaded, which uploads the component id and version, page id, directload and success flags,
 * environment and elapsed "runloop" time. Callers set the page with setPage and flags with
 * setDirectLoad or setSuccess before onPageLoaded. After each onPageLoaded, startTime is cleared,
 * so another report needs reset or setStartTime first.
 */
package com.ximalaya.ting.android.hybridview.monitor;

import android.text.TextUtils;

import com.ximalaya.ting.android.hybridview.HybridApi;
import com.ximalaya.ting.android.hybridview.HybridEnv;
import com.ximalaya.ting.android.hybridview.component.Component;
import com.ximalaya.ting.android.hybridview.log.HybridViewLogger;
import com.ximalaya.ting.android.hybridview.log.LogUploader;

import java.util.HashMap;

public class ComponentPageMonitor {

    private static final String TAG = "comp_monitor";

    private Component component;
    private String pageId;

    private long startTime;
    private long endTime;
    private boolean directLoad;
    /**
     * Starts true and is set back to true only by reset. onPageLoaded leaves it unchanged, so a
     * false value carries over into the next load until reset.
     */
    private boolean success = true;

    public ComponentPageMonitor() {
        this.startTime = System.currentTimeMillis();
        this.directLoad = true;
    }

    private void report() {
        // Nothing is reported until setPage has supplied a component or a non-empty page id.
        if (component == null && TextUtils.isEmpty(pageId)) {
            return;
        }

        // Both times must be positive. Example: start 1000 and end 1450 give runloop 450. After
        // onPageLoaded clears startTime to -1, later reports are skipped.
        if (startTime > 0 && endTime > 0) {
            HashMap<String, Object> data = new HashMap<>();

            if (component != null) {
                data.put("compid", component.getComponentId());
                data.put("compv", component.getVersion());
            }

            // pageid is put into the map even when it is null, for instance when only a component
            // was set.
            data.put("pageid", pageId);
            data.put("directload", directLoad);
            data.put("success", success);
            data.put("jsv", HybridApi.getEnvironment());
            data.put("runloop", endTime - startTime);
            LogUploader.getInstance().reportOpenPage(pageId, data);
        }
    }

    /**
     * 指定startTime, 以便统计收到消息到加载页面的耗时
     * 默认从创建对象时间开始计算
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void reset() {
        startTime = System.currentTimeMillis();
        // endTime -1 keeps report from running until onPageLoaded stamps a real end time.
        endTime = -1L;
        directLoad = true;
        success = true;
    }

    /**
     * Marks the load under way as not straight: it went through an update, a fallback or an error.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setDirectLoad(boolean directLoad) {
        this.directLoad = directLoad;
    }

    public void setPage(Component component, String pageId) {
        // A call with no component and an empty page id is ignored, keeping the previous page.
        // Otherwise both fields are replaced, so a null component can overwrite an earlier one.
        if (component == null && TextUtils.isEmpty(pageId)) {
            return;
        }

        this.component = component;
        this.pageId = pageId;
    }

    public void onPageLoaded() {
        endTime = System.currentTimeMillis();

        HybridViewLogger.debug(TAG, "page load success");

        // Uploading is skipped when HybridEnv.shouldRemoveCacheZip() is true, but the timers are
        // still cleared below.
        if (!HybridEnv.shouldRemoveCacheZip()) {
            report();
        }

        // Clearing the timers makes a second onPageLoaded without a new start produce no report.
        startTime = -1L;
        endTime = -1L;
        directLoad = true;
    }
}
