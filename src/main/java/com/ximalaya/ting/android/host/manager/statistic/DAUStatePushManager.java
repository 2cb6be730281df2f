/*
 * Reports DAU state through the main action router when its owner is created, then again whenever
 * the target time held in nextPushTime has passed. It observes the owner's lifecycle: ON_CREATE
 * pushes once and registers a minute-tick receiver, ON_RESUME pushes at once if the target is due,
 * and each tick while the owner is resumed schedules a push after a random delay. After each due
 * push the target is replaced with the value from TimeHelper.getSecondsNextEarlyMorning, so one
 * target fires once. ON_DESTROY unregisters the receiver and cancels a pending delayed push.
 */
package com.ximalaya.ting.android.host.manager.statistic;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.ximalaya.ting.android.framework.arouter.utils.TextUtils;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.threadutil.ThreadUtil;
import com.ximalaya.ting.android.host.util.common.DateTimeUtil;
import com.ximalaya.ting.android.host.util.common.DeviceUtil;
import com.ximalaya.ting.android.host.util.common.TimeHelper;
import com.ximalaya.ting.android.xmutil.Logger;

import java.util.Random;

/**
 * des   : 用于DAU活跃状态主动上报，创建时上报一次，并在次日凌晨再次上报。<br/>
 * 实现方法：在Activity的OnResume生命周期中，判断是否已到目标时间，如果是则立即上报；
 * 前台时通过时间广播判断，到达目标时间后在两分钟之内随机延时上报。<br/>
 */
public class DAUStatePushManager implements LifecycleObserver {

    /* DAU状态上报最小延时时间，毫秒级别 */
    private static final int MIN_PUSH_DELAY = 10 * 1000;

    /* DAU状态上报最大延时时间，毫秒级别 */
    private static final int PUSH_DELAY_RANGE = 2 * 60 * 1000;

    /* oaid没有取到的时候最大重试次数 */
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * Source of the random delay in scheduleNextPush; one instance per manager.
     */
    private final Random random = new Random();
    /**
     * Created on the first scheduled push and then reused, so onDestroyMethod cancels the same
     * instance that was posted.
     */
    private Runnable pushTask;

    private final LifecycleOwner owner;
    /**
     * Target compared with System.currentTimeMillis in onResumeMethod and in the tick receiver;
     * both paths replace it right after firing, so a single target triggers once.
     */
    private Long nextPushTime = 0L;
    /**
     * Counts one-second retries while the OAID is empty; it is never reset, so at most three
     * retries happen over the manager's life.
     */
    private int retryCount = 0;
    private final TimeTickReceiver timeTickReceiver;

    /**
     * The owner must be an Activity, because the create and destroy callbacks cast it to register
     * and unregister the receiver.
     */
    public DAUStatePushManager(LifecycleOwner owner) {
        this.owner = owner;
        nextPushTime = TimeHelper.getSecondsNextEarlyMorning();
        timeTickReceiver = new TimeTickReceiver();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreateMethod() {
        tryPushDauState();
        // The receiver lives as long as the Activity: it is registered here and removed in
        // onDestroyMethod, and a failure on either side is only printed.
        registerTimeTickReceiver((Activity) owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyMethod() {
        unregisterTimeTickReceiver((Activity) owner);
        // Removes a delayed push still queued by scheduleNextPush so it does not run after the
        // owner is destroyed.
        ThreadUtil.cancelMainTask(pushTask);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResumeMethod() {
        Logger.log("DAUStatePushManager:",
                "onResumeMethod:"
                + DateTimeUtil.format(System.currentTimeMillis(),
                "yyyy-MM-dd HH:mm:ss")
        );

        final long currentTime = System.currentTimeMillis();
        // Return-to-foreground path: pushes immediately instead of using the random delay of the
        // tick receiver.
        if (currentTime >= nextPushTime) {
            tryPushDauState();
            final long targetTime = TimeHelper.getSecondsNextEarlyMorning();
            nextPushTime = targetTime;
        }
    }

    /**
     * Pushes at once when DeviceUtil reports an OAID; otherwise posts a DauStateFirstPushTask one
     * second later, up to MAX_RETRY_COUNT times, and after that pushes without it. Example: with
     * no OAID, the first three calls each post a retry and the fourth pushes.
     */
    final void tryPushDauState() {
        Logger.log("DAUStatePushManager:", "pushDAUState");

        if (TextUtils.isEmpty(DeviceUtil.getOAID())) {
            Logger.log("DAUStatePushManager:", "pushDAUState  oaid = null");
            if (retryCount < MAX_RETRY_COUNT) {
                ++retryCount;
                ThreadUtil.postMainDelayed(new DauStateFirstPushTask(this), 1000L);
            } else {
                pushUserDAU();
            }
        } else {
            pushUserDAU();
        }
    }

    private void scheduleNextPush() {
        if (pushTask == null) {
            pushTask = new DauStateSecondPushTask(this);
        }
        // 延时范围：MIN_PUSH_DELAY ~ PUSH_DELAY_RANGE
        final long delay = (random.nextInt(PUSH_DELAY_RANGE) % (PUSH_DELAY_RANGE - MIN_PUSH_DELAY + 1)) + MIN_PUSH_DELAY;
        ThreadUtil.postMainDelayed(pushTask, delay);
    }

    final void pushUserDAU() {
        Logger.log("DAUStatePushManager:", "start pushUserDAU");
        // Exceptions from the router lookup or the push are caught and printed, so they do not
        // reach the lifecycle or retry callers.
        try {
            Router.getMainActionRouter()
                    .getFunctionAction()
                    .pushUserDAUState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerTimeTickReceiver(Activity activity) {
        try {
            final IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
            activity.registerReceiver(timeTickReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unregisterTimeTickReceiver(Activity activity) {
        try {
            activity.unregisterReceiver(timeTickReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class so it can read nextPushTime and owner directly; it runs on each minute tick
     * delivered while registered.
     */
    class TimeTickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (Intent.ACTION_TIME_TICK.equals(action)) {

                Logger.log("DAUStatePushManager:",
                        "currentTime:"
                        + DateTimeUtil.format(System.currentTimeMillis(),
                        "yyyy-MM-dd HH:mm:ss")
                );
                Logger.log("DAUStatePushManager:",
                        "targetTime:"
                        + DateTimeUtil.format(nextPushTime,
                        "yyyy-MM-dd HH:mm:ss")
                );

                Logger.log("DAUStatePushManager:",
                        "curState:"
                        + owner.getLifecycle()
                        .getCurrentState()
                );

                final long currentTime = System.currentTimeMillis();
                // All three conditions must hold. A tick while the owner is paused leaves the
                // target due, so the next onResumeMethod pushes immediately instead.
                if (
                    /* 当前时间大于等于目标上报时间 */
                        currentTime >= nextPushTime
                                /* 目标上报时间存在 */
                                && nextPushTime != 0
                                /* 并且Act处于前台 */
                                && owner.getLifecycle()
                                .getCurrentState() == Lifecycle.State.RESUMED
                ) {

                    scheduleNextPush();

                    // Advanced before the delayed push runs, so later ticks inside the delay
                    // window do not schedule it again.
                    final long targetTime = TimeHelper.getSecondsNextEarlyMorning();
                    nextPushTime = targetTime;
                }
            }
        }
    }
}
