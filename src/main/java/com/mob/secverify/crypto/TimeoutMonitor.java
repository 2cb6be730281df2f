/*
 * Runs a one-shot watchdog for one login stage. The constructor picks a timeout for the stage and
 * starts a thread that waits on a latch with a count of 1 for that long. If release is called
 * first, the count drops to 0 and the thread exits quietly. Otherwise the thread sets the waiting
 * flag and sends a stage-specific VerifyException to the stored callback; for an OperationCallback
 * it also records the timeout in VerifyReporter. The failure is held back only if release is
 * called before the timeout runs out.
 */
package com.mob.secverify.crypto;

import android.util.Log;

import com.mob.secverify.common.callback.InternalCallback;
import com.mob.secverify.common.callback.OperationCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.core.LoginStage;
import com.mob.secverify.log.RequestContext;
import com.mob.secverify.pure.core.ConfigInitializer;
import com.mob.secverify.pure.operator.OperatorConfig;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 超时监测器
 */
public class TimeoutMonitor {

    /**
     * Starts at 1; release drops it to 0, and a count still at 1 when the watchdog wakes is read
     * as a timeout.
     */
    private CountDownLatch latch;
    /**
     * True before the watchdog thread runs and again after a timeout; false only while that thread
     * is blocked on the latch.
     */
    private AtomicBoolean waiting;

    private Object callback;
    private LoginStage operation;

    /**
     * 4000 ms by default; INIT keeps this unless a config is already held, and it is also kept for
     * any stage the constructor's switch does not match.
     */
    private long timeoutMillis = 4 * 1000;
    /**
     * 2000 ms, used for INIT in place of the default once a config is available from either
     * source.
     */
    private long initTimeoutMillis = 2 * 1000;
    /**
     * Stays null until notifyTimeout fills it.
     */
    private VerifyException timeoutException = null;

    /**
     * 创建超时监测器
     *
     * @param callback  回调
     * @param operation 操作
     */
    public TimeoutMonitor(Object callback, LoginStage operation) {
        this.callback = callback;
        this.operation = operation;
        this.latch = new CountDownLatch(1);
        this.waiting = new AtomicBoolean(true);
        int timeout = OperatorConfig.getInstance().getCustomTimeout();
        // Switching on an enum throws NullPointerException for a null operation, so operation must
        // be non-null.
        switch (operation) {
            case INIT:
                if (ConfigInitializer.getInstance().getConfig() != null ||
                        ConfigFileCache.getConfig() != null) {
                    //满足这个条件的话 认为配置信息已经拿到
                    timeoutMillis = initTimeoutMillis;
                }
                break;
            case LOGIN:
                // A custom timeout of 0 or less counts as unset and falls back to the operator
                // config; for example, a custom 3000 gives LOGIN 3000 ms.
                if (timeout <= 0) {
                    timeoutMillis = OperatorConfig.getInstance().getVerifyTimeout();
                } else {
                    timeoutMillis = timeout;
                }
                break;
            case PRELOGIN:
                if (timeout <= 0) {
                    timeoutMillis = OperatorConfig.getInstance().getPreVerifyTimeout();
                } else {
                    timeoutMillis = timeout;
                }
                break;
        }
        Log.d("SecPure", "timeout : " + timeoutMillis);
        // 开始守望
        startWatchdog(timeoutMillis);
    }

    /**
     * 超时操作
     */
    private void notifyTimeout() {
        // For INIT the new exception is passed directly; other stages pass a new VerifyException
        // wrapping the stored one.
        if (callback instanceof InternalCallback) {
            if (operation == LoginStage.INIT) {
                ((InternalCallback<Void>) callback).onFailure(timeoutException =
                        new VerifyException(6119104, MessageStrings.getString("init_timeout", "init timeout")));
            } else {
                if (operation == LoginStage.PRELOGIN) {
                    timeoutException = new VerifyException(6119124, MessageStrings.getString("preverify_timeout", "preverify timeout"));
                } else if (operation == LoginStage.LOGIN) {
                    timeoutException = new VerifyException(6119124, MessageStrings.getString("verify_timeout", "verify timeout"));
                }
                ((InternalCallback<Void>) callback).onFailure(new VerifyException(timeoutException));
            }
        } else if (callback instanceof OperationCallback) {
            // PRELOGIN is reported as a phase error and LOGIN as the end of verify, and both
            // happen before the callback hears of the failure.
            if (operation == LoginStage.PRELOGIN) {
                timeoutException = new VerifyException(6119124, MessageStrings.getString("preverify_timeout", "preverify timeout"));
                VerifyReporter.getInstance().reportPhaseError(RequestContext.PREVERIFY, timeoutException);
            } else if (operation == LoginStage.LOGIN) {
                timeoutException = new VerifyException(6119124, MessageStrings.getString("verify_timeout", "verify timeout"));
                VerifyReporter.getInstance().finishVerify(timeoutException);
            }
            ((OperationCallback<Void>) callback).onFailure(new VerifyException(timeoutException));
        }
    }

    /**
     * 启动看门狗
     *
     * @param timeout 超时时间
     */
    private void startWatchdog(long timeout) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Cleared as the thread starts waiting, so isWaiting returns false during the
                    // wait.
                    waiting.set(false);
                    // Returns when release counts down or the time runs out; an interrupt is
                    // swallowed and treated as a wake-up, and the count check below decides the
                    // outcome.
                    latch.await(timeout, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                }
                Log.d("SecPure", "monitor wake now,count is " + latch.getCount());
                // A count of 1 means release did not arrive in time; once past this check, a later
                // release cannot stop notifyTimeout.
                if (latch.getCount() == 1) {
                    waiting.set(true);
                    notifyTimeout();
                }
            }
        }, "monitor").start();
    }

    /**
     * 监测是否已超时
     *
     * @return true表示已超时或尚未开始等待，false表示正在等待
     */
    public boolean isWaiting() {
        return waiting.get();
    }

    /**
     * 释放看门狗
     */
    public void release() {
        // Wakes the watchdog at once; further calls leave the count at 0.
        latch.countDown();
    }

    /**
     * 返回计数器的剩余计数
     *
     * @return 剩余计数
     */
    public long getRemaining() {
        // 1 while still armed or after a timeout, 0 once released.
        return latch.getCount();
    }
}
