/*
 * Shows any view as a toast-like overlay by adding it to an Activity's WindowManager as a centred
 * application window that cannot be touched or focused. setView must come before show, since show
 * does nothing without a view. show adds the view, marks it shown, registers it with
 * SuperToastLifecycleManager and starts a timer on the main-thread handler. When the timer fires,
 * or cancel is called, the view is removed and the registration is dropped. The setters only
 * change the layout params, which are passed to the window manager on the next show.
 */
package com.ximalaya.ting.android.framework.util.toast;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 支持非当前Activity显示吐司
 */
public class SuperToast {
    /**
     * 用于Toast超时之后取消显示
     */
    private final static Handler sHandle = new Handler(Looper.getMainLooper());

    /**
     * SuperToast上下文
     */
    private Activity mActivity;
    private View mToastView;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowParams;

    /**
     * Volatile flag read by isShow; it is true only between a successful addView in show and the
     * removeView in cancel.
     */
    private volatile boolean mIsShow = false;
    /**
     * Only its sign matters: a positive value gives 3500 ms on screen, and zero or a negative
     * value gives 2000 ms (see startTimer).
     */
    private int mDuration = 0;

    /**
     * Set by stopTimer and cleared by startTimer, so a cancel runnable that still runs after the
     * timer was stopped does nothing.
     */
    private boolean mIsRemovedCancelRunnable = false;
    private Runnable mCancelRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mIsRemovedCancelRunnable) {
                cancel();
            }
        }
    };

    /**
     * The window manager comes from the given Activity, so the overlay is attached to that
     * Activity's window; by default the window wraps its content and uses the system toast
     * animation.
     */
    public SuperToast(Activity context) {
        mActivity = context;
        mWindowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
        mWindowParams = new WindowManager.LayoutParams();
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        mWindowParams.windowAnimations = android.R.style.Animation_Toast;
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowParams.packageName = context.getPackageName();
        mWindowParams.gravity = Gravity.CENTER;
    }

    /**
     * 取消show的Toast
     */
    public SuperToast cancel() {
        // The window manager is looked up only in the constructor; if that lookup gave null,
        // cancel and show do nothing.
        if (mWindowManager == null) {
            return this;
        }
        try {
            // Stopping the timer first keeps a pending auto-cancel from running against a later
            // show.
            stopTimer();
            // Only a shown toast is removed and unregistered, so a second cancel call only clears
            // the timer.
            if (mIsShow) {
                mWindowManager.removeView(mToastView);
                mIsShow = false;
                //取消注册Activity监听
                SuperToastLifecycleManager.getInstance().unRegisterLifecycle(mActivity);
            }
        } catch (Exception e) {
        }
        return this;
    }

    private void startTimer() {
        stopTimer();
        mIsRemovedCancelRunnable = false;
        long delayTime;
        // For example, setDuration(1) gives a 3500 ms delay, and the default 0 gives 2000 ms.
        if (mDuration > 0) {
            delayTime = 3500L;
        } else {
            delayTime = 2000L;
        }
        sHandle.postDelayed(mCancelRunnable, delayTime);
    }

    private void stopTimer() {
        mIsRemovedCancelRunnable = true;
        sHandle.removeCallbacks(mCancelRunnable);
    }


    public Context getContext() {
        return mActivity;
    }

    /**
     * 设置并返回Toast显示时长
     */
    public int getDuration(int duration) {
        // Like setDuration, this stores the value; it then returns the same value unchanged.
        this.mDuration = duration;
        return this.mDuration;
    }

    /**
     * 获取Toast对齐方式
     */
    public int getGravity() {
        if (mWindowParams == null) {
            return Gravity.CENTER;
        }
        return mWindowParams.gravity;
    }

    /**
     * 获取Toast水平偏移
     */
    public float getHorizontalMargin() {
        if (mWindowParams == null) {
            return 0f;
        }
        return mWindowParams.horizontalMargin;
    }

    /**
     * 获取Toast垂直偏移
     */
    public float getVerticalMargin() {
        if (mWindowParams == null) {
            return 0f;
        }
        return mWindowParams.verticalMargin;
    }

    public View getView() {
        return mToastView;
    }

    public WindowManager getWindowManager() {
        return mWindowManager;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return mWindowParams;
    }

    /**
     * Toast是否正在显示
     */
    public boolean isShow() {
        return mIsShow;
    }

    /**
     * 设置Toast的动画样式
     */
    public SuperToast setAnimStyle(int style) {
        if (mWindowParams == null) {
            return this;
        }
        mWindowParams.windowAnimations = style;
        return this;
    }

    /**
     * 设置Toast显示时长
     */
    public SuperToast setDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    /**
     * 设置Toast对齐方式
     */
    public SuperToast setGravity(int gravity) {
        if (mWindowParams == null) {
            return this;
        }
        mWindowParams.gravity = gravity;
        return this;
    }

    public SuperToast setGravity(int gravity, int xOffset, int yOffset) {
        if (mWindowParams == null) {
            return this;
        }
        mWindowParams.gravity = gravity;
        mWindowParams.x = xOffset;
        mWindowParams.y = yOffset;
        return this;
    }

    /**
     * 设置Margin
     */
    public void setMargin(float horizontalMargin, float verticalMargin) {
        if (mWindowParams == null) {
            return;
        }
        mWindowParams.horizontalMargin = horizontalMargin;
        mWindowParams.verticalMargin = verticalMargin;
    }

    public SuperToast setView(View view) {
        // Removes any shown view first, so the old view is not left attached after the field is
        // replaced.
        cancel();
        mToastView = view;
        return this;
    }

    public SuperToast setXOffset(int xOffset) {
        if (mWindowParams == null) {
            return this;
        }
        mWindowParams.x = xOffset;
        return this;
    }

    public SuperToast setYOffset(int yOffset) {
        if (mWindowParams == null) {
            return this;
        }
        mWindowParams.y = yOffset;
        return this;
    }

    public void show() {
        if (mWindowManager == null
                || mToastView == null
                || mWindowParams == null) {
            return;
        }
        // Re-showing a visible toast removes it and restarts the timer, rather than adding the
        // same view twice.
        if (mIsShow) {
            cancel();
        }
        try {
            // Registration comes before addView so the manager can first cancel a toast still
            // showing for the same Activity class; if addView throws, the exception is swallowed,
            // mIsShow stays false and no timer starts.
            SuperToastLifecycleManager.getInstance().registerLifecycle(mActivity, this);
            mWindowManager.addView(mToastView, mWindowParams);
            mIsShow = true;
            startTimer();
        } catch (Exception e) {
        }
    }
}
