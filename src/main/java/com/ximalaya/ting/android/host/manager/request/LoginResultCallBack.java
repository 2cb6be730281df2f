/*
 * Reacts to a login check result: only an explicit false posts a LogoutCheckRunnable to the
 * activity's UI thread.
 */
package com.ximalaya.ting.android.host.manager.request;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;

final class LoginResultCallBack implements IDataCallBackUseLogin<Boolean> {

    final Activity activity;

    LoginResultCallBack(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onSuccess(@Nullable Boolean aBoolean) {
        // Null and true both count as still valid, so nothing happens.
        if (aBoolean == null || aBoolean) {
            return;
        }
        // Without an activity there is no UI thread to post to, so the check is dropped.
        if (activity != null) {
            activity.runOnUiThread(new LogoutCheckRunnable(this));
        }
    }
}
