/*
 * Measures one fragment's time from creation to its first complete draw with data, and reports it
 * through ApmPageStartModule's logger. Timing starts in the constructor, and the lifecycle and
 * loading callbacks record intermediate points. onAnimationDone (when loading has not started) or
 * onLoadComplete attaches a DrawListener, whose frame callback calls onDrawDone, which submits
 * once via tryFinish. The span from activity creation to becoming visible is subtracted from the
 * load and total costs. For pages with a network node group, the load cost is the span stored by
 * cacheLoadCost.
 */
package com.ximalaya.ting.android.apm.fragmentmonitor;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

public class PageTimer {

    private static final String TAG = "pages";

    private Fragment fragment;

    /**
     * fragment是否可见
     */
    private boolean visibleToUser;
    /**
     * 是否开始了数据加载
     */
    private boolean loadingStarted = false;

    /**
     * 是否完成了数据加载
     */
    private boolean loadCompleted = false;


    /**
     * 动画是否完成
     */
    private boolean animationFinished = false;

    /**
     * 当前页是否统计完成并进行了上报。
     */
    private boolean recordFinished = false;

    /**
     * Fragment加载时间点
     */
    private long createTime;

    /**
     * Activity创建时的时间点
     */
    private long activityCreatedTime;

    /**
     * Fragment对用户可见时的时间点
     */
    private long visibleTime;

    /**
     * Fragment Layout解析时间
     */
    private long layoutInflateTime;

    /**
     * 开始加载数据的时间点
     */
    private long loadStartTime;

    /**
     * 数据加载结束时间点
     */
    private long loadCompleteTime;


    /**
     * 开始绘制时的时间点
     */
    private long drawStartTime;

    /**
     * 结束绘制时的时间点
     */
    private long drawDoneTime;

    /**
     * Network load span copied from PageRecordManager when all of the page's nodes finish; stays 0
     * until then.
     */
    private long cachedLoadCost;

    public PageTimer(Fragment fragment) {
        createTime = SystemClock.elapsedRealtime();
        // Starts visible, so onAnimationDone can start draw timing even if setVisibleToUser is
        // never called.
        visibleToUser = true;
        this.fragment = fragment;
        PageMonitor.logDebug(TAG, getFragmentClassName() + " createTime " + createTime);
    }

    /**
     * Returns an empty string after release has cleared the fragment.
     */
    private String getFragmentClassName() {
        if (fragment != null) {
            return fragment.getClass().getCanonicalName();
        }
        return "";
    }

    /**
     * 上报Fragment启动日志
     */
    private void submitFragmentStartItem() {

        if (!ApmPageStartModule.isEnable) {
            return;
        }

        long startTime = this.createTime;
        long endTime = this.drawDoneTime;

        // A zero end means no draw completed, so nothing is reported.
        if (startTime == 0 || endTime == 0) {
            return;
        }

        FragmentStartItem item = new FragmentStartItem();
        // The item's start is wall-clock milliseconds, unlike the elapsedRealtime intervals
        // measured below.
        item.setStartTime(System.currentTimeMillis());
        item.setFragmentName(fragment.getClass().getCanonicalName());
        long visibleTimeDuration = 0;
        // Example: activity created at 1000 and visible at 1600 gives 600 to subtract. A
        // visibleTime at or before activity creation subtracts nothing.
        if (visibleTime != 0 && visibleTime > activityCreatedTime) {
            visibleTimeDuration += (visibleTime - activityCreatedTime);
        }

        if (PageRecordManager.getInstance().containsPageGroup(fragment.getClass().getSimpleName())) {
            item.setFragmentLoadCoastTime(cachedLoadCost);
        } else {
            // Example: load 1200 to 2000 with a 600 gap gives 200. No load cost is set unless
            // completion is later than start.
            if (loadCompleteTime != 0 && loadStartTime != 0 && loadCompleteTime > loadStartTime) {
                long loadCostTime = loadCompleteTime - loadStartTime;
                loadCostTime -= visibleTimeDuration;
                item.setFragmentLoadCoastTime(loadCostTime);
            }
        }
        
        // drawStartTime is set by onAnimationDone or onLoadComplete, whichever ran last.
        item.setFragmentDrawTime(drawDoneTime - drawStartTime);
        item.setLayoutInflateTime(layoutInflateTime);

        // Example: created at 500, draw done at 3500, with a 600 gap, gives 2400. Totals of 10 s
        // or more, and negative totals, are dropped.
        long totalTime = (endTime - startTime);
        totalTime -= visibleTimeDuration;
        item.setFragmentStartTotalTime(totalTime);

        if (totalTime >= 10 * 1000 || totalTime < 0) {
            PageMonitor.logDebug(TAG, "abandon data when start " + item.getFragmentName() + " cost " + item.getFragmentStartTotalTime());
            return;
        }


        // Without a logger the item is built but not sent.
        if (ApmPageStartModule.sIModuleLogger != null) {
            String json = item.toJsonString();
            if (!TextUtils.isEmpty(json)) {
                PageMonitor.logDebug(TAG, json);
            }
            ApmPageStartModule.sIModuleLogger.log(TAG, "apm", TAG, item);
        }
    }

    /**
     * 设置动画完成时间点
     */
    public void onAnimationDone() {
        if (!ApmPageStartModule.isEnable) {
            return;
        }

        // Only the first call counts. If loading already started, draw timing is left to
        // onLoadComplete.
        if (fragment != null && !animationFinished) {
            animationFinished = true;
            if (!loadingStarted && visibleToUser) {
                drawStartTime = SystemClock.elapsedRealtime();
                PageMonitor.logDebug(TAG, getFragmentClassName() + " setAnimationDone  " + drawStartTime);
                fragment.getView().getViewTreeObserver().addOnDrawListener(new DrawListener(fragment, this));
            }
        }
    }

    /**
     * Called from PageMonitor.markNodeEnd when all of the page's nodes finish. The span is looked
     * up by simple class name, which matches the tag.
     */
    public void cacheLoadCost() {
        if (fragment != null) {
            cachedLoadCost = PageRecordManager.getInstance().calculateDuration(fragment.getClass().getSimpleName());
        }
    }


    /**
     * 设置绘制完成时间点
     */
    public void onDrawDone() {
        if (!ApmPageStartModule.isEnable) {
            return;
        }

        // A later draw-done from a second attached listener still reaches tryFinish, which reports
        // only once.
        drawDoneTime = SystemClock.elapsedRealtime();
        PageMonitor.logDebug(TAG, getFragmentClassName() + " setDrawDone " + drawDoneTime);
        tryFinish();
    }

    /**
     * 开始加载数据
     */
    public void onStartLoading() {
        if (!ApmPageStartModule.isEnable) {
            return;
        }

        if (fragment != null && !loadingStarted) {
            loadingStarted = true;
            loadStartTime = SystemClock.elapsedRealtime();
            PageMonitor.logDebug(TAG, getFragmentClassName() + " startLoading " + loadStartTime);
        }
    }

    /**
     * 数据加载完成
     */
    public void onLoadComplete() {
        if (!ApmPageStartModule.isEnable) {
            return;
        }

        // Only the first completion is recorded, so repeated callbacks do not move the times or
        // attach more listeners.
        if (loadCompleted) {
            return;
        }
        loadCompleted = true;
        loadCompleteTime = SystemClock.elapsedRealtime();
        if (fragment != null) {
            // Restarts draw timing at load completion, replacing any start set by onAnimationDone.
            drawStartTime = SystemClock.elapsedRealtime();
            PageMonitor.logDebug(TAG, getFragmentClassName() + " loadCompleteTime " + loadCompleteTime);
            fragment.getView().getViewTreeObserver().addOnDrawListener(new DrawListener(fragment, this));
        }
    }


    /**
     * 尚未上报时进行上报
     */
    public void tryFinish() {

        if (!ApmPageStartModule.isEnable) {
            return;
        }

        if (fragment == null) {
            return;
        }

        if (recordFinished) {
            return;
        }
        // Set before submitting, so a submission that is discarded or lacks a draw time is not
        // retried.
        recordFinished = true;
        submitFragmentStartItem();
    }

    public void setVisibleToUser(boolean visibleToUser) {

        if (!ApmPageStartModule.isEnable) {
            return;
        }

        this.visibleToUser = visibleToUser;
        // Only becoming visible stamps a time. Hiding keeps the earlier stamp and stops
        // onAnimationDone from starting draw timing.
        if (visibleToUser) {
            visibleTime = SystemClock.elapsedRealtime();
            PageMonitor.logDebug(TAG, getFragmentClassName() + " setVisibleToUser " + visibleTime);
        }
    }

    public void setLayoutInflateTime(long time) {

        if (!ApmPageStartModule.isEnable) {
            return;
        }

        this.layoutInflateTime = time;
    }

    /**
     * After this, tryFinish, onAnimationDone, onStartLoading and cacheLoadCost do nothing. When
     * monitoring is disabled, the reference is kept.
     */
    public void release() {

        if (!ApmPageStartModule.isEnable) {
            return;
        }

        fragment = null;
    }

    public void onActivityCreated() {

        if (!ApmPageStartModule.isEnable) {
            return;
        }

        // Start of the gap subtracted as invisible time; stays 0 if PageMonitor skipped the call
        // for lack of a view.
        activityCreatedTime = SystemClock.elapsedRealtime();
    }
}
