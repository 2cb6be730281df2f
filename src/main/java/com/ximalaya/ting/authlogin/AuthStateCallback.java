/*
 * Handles the auth-state reply that AuthLoginHelper.authorize requests. A usable state registers
 * the caller's callback under a fresh key and starts the translucent activity with that key and
 * state. Any other reply is reported as an error straight to the unwrapped callback.
 */
package com.ximalaya.ting.authlogin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.loginservice.base.IDataCallBackUseLogin;
import com.ximalaya.ting.android.loginservice.model.AuthState;

final class AuthStateCallback implements IDataCallBackUseLogin<AuthState> {
    final AuthCallback callback;
    final Context context;

    AuthStateCallback(AuthCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(@Nullable AuthState authState) {
        if (authState == null) {
            callback.onError(605, "请求失败");
            return;
        }
        // An empty state and a nonzero ret are both errors; with ret 0 but no state, the caller
        // gets error code 0.
        if (TextUtils.isEmpty(authState.getState()) || authState.getRet() != 0) {
            callback.onError(authState.getRet(), authState.getMsg() != null ? authState.getMsg() : "请求失败");
            return;
        }
        // The current time in milliseconds is the key, so two authorizations started in the same
        // millisecond share one entry and the later replaces the earlier.
        long key = System.currentTimeMillis();
        AuthCallbackRegistry.getInstance().register(key, callback);
        Intent intent = new Intent(context, AuthLoginTranslucentActivity.class);
        intent.putExtra(AuthConstants.EXTRA_AUTHORIZE_KEY, key);
        intent.putExtra(AuthConstants.EXTRA_AUTH_STATE, authState.getState());
        // Needed because context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
