/*
 * Wraps a caller's callback so that each outcome is forwarded, then its key is removed from the
 * registry, then the bound activity is finished if one is bound and still alive. The activity is
 * held weakly, so the wrapper does not keep it from being collected.
 */
package com.ximalaya.ting.authlogin;

import android.app.Activity;

import com.ximalaya.ting.android.host.manager.login.model.LoginInfoModelNew;

import java.lang.ref.WeakReference;

class AuthCallbackWrapper implements AuthCallback {
    private WeakReference<Activity> activityRef;
    private AuthCallback callback;
    private long authorizeKey;

    AuthCallbackWrapper(long authorizeKey, AuthCallback callback) {
        this.authorizeKey = authorizeKey;
        this.callback = callback;
    }

    /**
     * Does nothing when no activity was bound or it has been collected.
     */
    private void finishActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Optional; without it, outcomes still reach the callback and unregister, but no activity is
     * finished.
     */
    protected void bindActivity(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onCancel() {
        callback.onCancel();
        AuthCallbackRegistry.getInstance().unregister(authorizeKey);
        finishActivity();
    }

    @Override
    public void onError(int errorCode, String errorDesc) {
        callback.onError(errorCode, errorDesc);
        AuthCallbackRegistry.getInstance().unregister(authorizeKey);
        finishActivity();
    }

    @Override
    public void onSuccess(LoginInfoModelNew model) {
        callback.onSuccess(model);
        AuthCallbackRegistry.getInstance().unregister(authorizeKey);
        finishActivity();
    }

    @Override
    public void onNotInstalled() {
        callback.onNotInstalled();
        AuthCallbackRegistry.getInstance().unregister(authorizeKey);
        finishActivity();
    }
}
