package com.ximalaya.ting.android.loginservice.base;

import androidx.annotation.Nullable;

/**
 * The result of a login-service request, on the main thread.
 */
public interface IDataCallBackUseLogin<T> {
    void onSuccess(@Nullable T object);

    void onError(int code, String message);
}
