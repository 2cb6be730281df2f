/*
 * Cancels a SuperToast when an Activity of the class that showed it pauses. SuperToast.show calls
 * registerLifecycle, which registers this singleton for Activity callbacks on the application the
 * first time it can. It then cancels any toast still tracked for the same Activity class and
 * records the new toast through a weak reference, so the toast is not kept alive.
 * SuperToast.cancel calls unRegisterLifecycle to drop it. Only one toast is tracked at a time, and
 * onActivityPaused is the only callback that acts.
 */
package com.ximalaya.ting.android.framework.util.toast;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.ximalaya.ting.android.framework.BaseApplication;

import java.lang.ref.WeakReference;

public class SuperToastLifecycleManager implements Application.ActivityLifecycleCallbacks {

    /**
     * An empty string means no toast is tracked; it is set and cleared together with
     * mSuperToastRef.
     */
    private String mCurrentActivityClassName = "";
    private WeakReference<SuperToast> mSuperToastRef;

    /**
     * Stays false while the application instance is unavailable, so each registerLifecycle call
     * retries until registration succeeds.
     */
    private boolean mHasInitRegister = false;

    private static volatile SuperToastLifecycleManager sManager;

    public static SuperToastLifecycleManager getInstance() {
        if (sManager == null) {
            synchronized (SuperToastLifecycleManager.class) {
                if (sManager == null) {
                    sManager = new SuperToastLifecycleManager();
                }
            }
        }
        return sManager;
    }

    private void checkCancelLastToast(Activity activity) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(mCurrentActivityClassName)) {
            return;
        }
        String className = activity.getClass().getName();
        // Because the match is on class name, pausing a different instance of the same Activity
        // class also cancels the toast.
        if (!mCurrentActivityClassName.equals(className)) {
            return;
        }
        if (mSuperToastRef == null) {
            return;
        }
        SuperToast toast = mSuperToastRef.get();
        if (toast == null) {
            return;
        }
        // cancel on a shown toast calls back into unRegisterLifecycle, which clears the tracked
        // name and reference.
        toast.cancel();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        checkCancelLastToast(activity);
    }


    public void registerLifecycle(Activity activity, SuperToast toast) {
        if (activity == null) {
            return;
        }
        if (!mHasInitRegister) {
            if (BaseApplication.sInstance != null
                    && BaseApplication.sInstance.realApplication != null) {
                BaseApplication.sInstance.realApplication.registerActivityLifecycleCallbacks(this);
                mHasInitRegister = true;
            }
        }
        checkCancelLastToast(activity);
        mCurrentActivityClassName = activity.getClass().getName();
        mSuperToastRef = new WeakReference<>(toast);
    }

    public void unRegisterLifecycle(Activity activity) {
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(mCurrentActivityClassName)) {
            return;
        }
        String className = activity.getClass().getName();
        // The reference is non-null here because the name only becomes non-empty in
        // registerLifecycle, which sets both.
        if (mCurrentActivityClassName.equals(className)) {
            mCurrentActivityClassName = "";
            mSuperToastRef.clear();
            mSuperToastRef = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
