/*
 * Adapts a PushClient push service to the AbstractPushManager interface: register and unregister
 * turn push on or off, and the outcome comes back through one of two listener objects. On status 0
 * the listener stops any retries and uploads the client's registration id through FTOSPushHelper.
 * On statuses 102, 1003, 1005 and 10000 it asks for another register through one shared
 * RetryWorker. That worker sleeps the next configured delay on a single background thread and then
 * calls register again. Without network it only sets the helper's need-register flag.
 */
package com.xiaomi.assemble.control;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;
import com.xiaomi.mipush.sdk.AbstractPushManager;
import com.xiaomi.mipush.sdk.Constants;
import com.xiaomi.mipush.sdk.FTOSPushHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FTOSPushManager implements AbstractPushManager {
    private static final String TAG = "FTOSPushManager";
    private Context mContext = null;
    private RetryWorker mRetryWorker = null;
    /**
     * Both listeners differ only in the action label used in log lines; either one reaching status
     * 0 runs registerSuccess.
     */
    private FTPSPushActionListener mFTOSPushBindListener;
    private FTPSPushActionListener mFTOSPushUnBindListener;

    /**
     * An initialization failure is only printed, so construction still succeeds and later calls go
     * to the client regardless.
     */
    private FTOSPushManager(Context context) {
        mContext = context;
        try {
            PushClient.getInstance(context.getApplicationContext()).initialize();
        } catch (VivoPushException e) {
            e.printStackTrace();
        }
        mFTOSPushBindListener = new FTPSPushActionListener(new WeakReference<FTOSPushManager>(this), "bind");
        mFTOSPushUnBindListener = new FTPSPushActionListener(new WeakReference<FTOSPushManager>(this), "unbind");
    }

    public static boolean isSupportPush(Context context) {
        return PushClient.getInstance(context.getApplicationContext()).isSupport();
    }

    /**
     * Each call builds a new manager and initializes the client again; nothing is cached here.
     */
    public static FTOSPushManager newInstance(Context context) {
        return new FTOSPushManager(context);
    }

    /**
     * Stopping the worker first resets its count and clears the need-register flag, so a later
     * failure starts again from the first delay; a null or empty id is logged but not uploaded.
     */
    private void registerSuccess() {
        // 取消重试注册
        stopRetry();
        String regId = PushClient.getInstance(mContext).getRegId();
        Log.i(TAG, "vivo push onReceiveRegId regId = " + regId);
        if (!TextUtils.isEmpty(regId)) {
            FTOSPushHelper.uploadToken(mContext, regId);
        }
    }

    /**
     * Support is checked against mContext but network against the passed context; the worker is
     * created once and reused, so its attempt count carries across failures until stopRetry resets
     * it.
     */
    private void retryRegister(Context context) {
        if (!isSupportPush(mContext)) {
            Log.w(TAG, "Assemble vivo push failed. cause system not support");
            return;
        }

        if (FTOSPushHelper.hasNetwork(context)) {
            if (mRetryWorker == null) {
                mRetryWorker = new RetryWorker(Constants.ASSEMBLE_PUSH_RETRY_DELAY,
                                               new Runnable() {
                                                   @Override
                                                   public void run() {
                                                       // 网络通的情况下执行推送的重新注册
                                                       register();
                                                   }
                                               });
            }
            mRetryWorker.retry();
        } else {
            // 没有网络时把需要重新注册的标志位置位
            FTOSPushHelper.setNeedRegister(true);
        }
    }

    private void stopRetry() {
        if (mRetryWorker != null) {
            mRetryWorker.stopRetry();
        }
        FTOSPushHelper.setNeedRegister(false);
    }

    @Override
    public void register() {
        if (!isSupportPush(mContext)) {
            Log.w(TAG, "Assemble vivo push register failed. cause system not support");
            return;
        }

        PushClient.getInstance(mContext.getApplicationContext())
                .turnOnPush(mFTOSPushBindListener);
    }

    @Override
    public void unregister() {
        if (!isSupportPush(mContext)) {
            Log.w(TAG, "Assemble vivo push unregister failed. cause system not support");
            return;
        }
        PushClient.getInstance(mContext.getApplicationContext())
                .turnOffPush(mFTOSPushUnBindListener);
    }

    private static class RetryWorker {
        private int[] mIntervals;// 重试的间隔数组
        private final int mMaxRetryCount;// 最大的重试次数
        private int mCurrentCount = 0;// 当前的重试次数
        /**
         * Volatile because it is written by stopRetry and retry callers and read on the executor
         * thread.
         */
        private volatile boolean mStopFlag = false;
        private Executor mExecutor;
        private Runnable mDoTryRunnable;

        /**
         * Each call queues at most one attempt, and the count rises only after an attempt runs.
         * With delays {a, b, c}, the first three failures wait a, b and c ms before register, and
         * a fourth is only logged as exhausted.
         */
        private void retry() {
            // A new failure after a stop starts a fresh round of attempts.
            mStopFlag = false;
            if (mCurrentCount < mMaxRetryCount && !mStopFlag) {
                mExecutor.execute(new Runnable() {
                    @Override
                    public void run() {

                        Log.v(TAG, "第" + mCurrentCount + "次　register");
                        if (mCurrentCount < mMaxRetryCount && !mStopFlag) {
                            try {
                                // An interrupted sleep is swallowed and goes straight on to the
                                // attempt unless stop was set meanwhile.
                                Thread.sleep(mIntervals[mCurrentCount]);
                            } catch (InterruptedException e) {
                            }
                            // Checking the flag again after the sleep lets a success that arrives
                            // during the wait cancel this attempt.
                            if (mDoTryRunnable != null && !mStopFlag) {
                                mDoTryRunnable.run();
                                mCurrentCount++;
                            }
                        } else {
                            Log.v(TAG, "重试未能成功，但已达到最大重试次数.");
                        }
                    }

                });
            }
        }

        public boolean isStop() {
            return this.mStopFlag;
        }

        private void stopRetry() {
            // The next retry call clears this flag, so the reused worker can schedule attempts
            // again after a later failure.
            this.mStopFlag = true;
            this.mCurrentCount = 0;
        }

        /**
         * A null or empty delay array is rejected; its length becomes the retry limit and the
         * array is held by reference.
         */
        private RetryWorker(int[] delays, Runnable doTryRunnable) {
            if (delays != null && delays.length > 0) {
                this.mMaxRetryCount = delays.length;
                this.mIntervals = delays;
                this.mDoTryRunnable = doTryRunnable;
                this.mExecutor = Executors.newSingleThreadExecutor();
            } else {
                throw new IllegalArgumentException("参数传入出错！");
            }
        }
    }

    private class FTPSPushActionListener implements IPushActionListener {
        private WeakReference<FTOSPushManager> mWeakPushManager;
        private String action;

        public FTPSPushActionListener(WeakReference<FTOSPushManager> weakPushManager, String act) {
            mWeakPushManager = weakPushManager;
            action = act;
        }

        @Override
        public void onStateChanged(int i) {
            // After success the code falls into case 101's break, so 0 and 101 both end there.
            // Case 102 re-initializes the client and then falls into the retry cases, so it, 1003,
            // 1005 and 10000 all call retryRegister. Any other code is ignored.
            switch (i) {
                case 0:
                    // 成功
                    registerSuccess();
                    Log.i(TAG, "vivo push " + action + " success");
                case 101:
                    break;
                case 102:
                    // 重新初始化后再重试注册
                    try {
                        PushClient.getInstance(mContext.getApplicationContext()).initialize();
                    } catch (VivoPushException e) {
                        e.printStackTrace();
                    }
                case 1003:
                case 1005:
                case 10000:
                    // Only the context is taken from the weakly referenced manager; the retry
                    // state used is the enclosing manager's.
                    retryRegister(mWeakPushManager.get().mContext);
            }
        }
    }
}
