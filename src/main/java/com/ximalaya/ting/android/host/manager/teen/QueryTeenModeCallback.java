/*
 * Wraps a caller's callback for the teen-mode status query. The result goes first to the caller
 * and then to every TeenModeManager listener; errors reach only the caller.
 */
package com.ximalaya.ting.android.host.manager.teen;

import androidx.annotation.Nullable;

import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

class QueryTeenModeCallback implements IDataCallBack<Boolean> {
    final TeenModeManager teenModeManager;
    final IDataCallBack callback;

    QueryTeenModeCallback(TeenModeManager teenModeManager, IDataCallBack callback) {
        this.teenModeManager = teenModeManager;
        this.callback = callback;
    }

    @Override
    public void onSuccess(@Nullable Boolean object) {
        // A null result is reported as false, so on success both the caller and the listeners
        // always get a definite status.
        if (object != null) {
            callback.onSuccess(object);
            teenModeManager.notifyQueryTeenModeStatus(object);
        } else {
            callback.onSuccess(false);
            teenModeManager.notifyQueryTeenModeStatus(false);
        }
    }

    @Override
    public void onError(int code, String message) {
        callback.onError(code, message);
    }
}
