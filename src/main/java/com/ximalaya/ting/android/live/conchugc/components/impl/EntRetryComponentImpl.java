/*
 * Schedules retries of registered runnables on the main thread with exponential backoff, one
 * independent schedule per string tag. Three maps keyed by tag hold the runnable, the number of
 * retries already posted and the retry limit. addRetryAction must come before retry or
 * setMaxRetryTime for a tag. retry posts with a doubling delay until the count passes the limit,
 * then calls reachMaxRetryTime instead; cancel and addRetryAction reset the count, and destroy
 * drops everything.
 */
package com.ximalaya.ting.android.live.conchugc.components.impl;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.live.common.lib.utils.LiveHelper;
import com.ximalaya.ting.android.live.common.lib.utils.NumberUtil;
import com.ximalaya.ting.android.live.conchugc.components.IEntRetryComponent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 重试组件实现类
 */
public class EntRetryComponentImpl implements IEntRetryComponent {

    public final String tag = "EntRetryComponent";

    /**
     * Applied on every addRetryAction call, replacing any limit set earlier with setMaxRetryTime.
     */
    private static final int DEFAULT_MAX_RETRY_TIMES = 5;// 默认最大重试次数

    /**
     * Bound to the main looper, so retry runnables run on the main thread whichever thread calls
     * retry.
     */
    private final Handler handler;
    private Map<String, IRetryRunnable> runnables;
    private Map<String, Integer> retryCounts;
    private Map<String, Integer> maxRetryTimes;

    public EntRetryComponentImpl() {
        handler = new Handler(Looper.getMainLooper());
        runnables = new HashMap<>();
        retryCounts = new HashMap<>();
        maxRetryTimes = new HashMap<>();
    }

    private void initMaxRetryTime(@NonNull String tag) {
        maxRetryTimes.put(tag, DEFAULT_MAX_RETRY_TIMES);
    }

    private void resetRetryCount(@NonNull String tag) {
        retryCounts.put(tag, 0);
    }

    public void log(String msg) {
        LiveHelper.Logger2.log(tag + ", " + msg);
    }

    @Override
    public void addRetryAction(String tag, IRetryRunnable runnable) {
        if (TextUtils.isEmpty(tag)) {
            LiveHelper.printException(new IllegalArgumentException("Tag must not be null!"));

            return;
        }
        runnables.put(tag, runnable);

        resetRetryCount(tag);
        initMaxRetryTime(tag);
    }

    @Override
    public void cancel(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        IRetryRunnable runnable = runnables.get(tag);

        if (runnable == null) {
            return;
        }

        // The tag stays registered; only pending posts of its runnable are removed.
        handler.removeCallbacks(runnable);

        resetRetryCount(tag);

        log("取消重试，清零计数: " + tag);
    }

    @Override
    public void cancelAll() {
        Set<String> keys = runnables.keySet();

        if (keys == null || keys.size() <= 0) {
            return;
        }

        for (String key : keys) {
            cancel(key);
        }
    }

    @Override
    public void destroy() {
        // A null token removes every pending post of this handler, not only one tag's runnable.
        handler.removeCallbacksAndMessages(null);

        runnables.clear();

        retryCounts.clear();

        maxRetryTimes.clear();
    }

    @Override
    public void retry(String tag) {
        if (runnables == null || TextUtils.isEmpty(tag)) {
            return;
        }

        IRetryRunnable runnable = runnables.get(tag);

        if (runnable == null) {
            CustomToast.showDebugFailToast("找不到对应的 action: " + tag);

            return;
        }

        int curRetryCount = NumberUtil.intOrZero(retryCounts.get(tag));
        int maxRetryTime = NumberUtil.intOrZero(maxRetryTimes.get(tag));

        // The limit counts posts after the first: with the default 5, counts 0 to 5 post (six
        // runs) and the seventh call lands here. The count is not reset here, so later calls keep
        // landing here until cancel or addRetryAction.
        if (curRetryCount > maxRetryTime) {
            log(tag + " 超过最大重试次数, " + curRetryCount + "/" + maxRetryTime);

            runnable.reachMaxRetryTime();

            return;
        }

        // The delay doubles per attempt: count 0 waits 1000 ms, 1 waits 2000 ms, 5 waits 32000 ms.
        double power = Math.pow(2, curRetryCount);

        long delay = (long) (1000 * power);

        log("重试 " + tag + ", " + curRetryCount + "/" + maxRetryTime);

        handler.postDelayed(runnable, delay);

        retryCounts.put(tag, ++curRetryCount);
    }

    @Override
    public void setMaxRetryTime(String tag, int maxRetryTime) {
        IRetryRunnable runnable = runnables.get(tag);

        if (runnable == null) {
            LiveHelper.printException(new IllegalArgumentException("Tag 尚未调用 addRetryAction() 注册!"));

            return;
        }

        // A limit of 0 still allows one post; a negative limit sends the first retry straight to
        // reachMaxRetryTime.
        maxRetryTimes.put(tag, maxRetryTime);
    }
}
