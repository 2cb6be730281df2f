package com.ximalaya.ting.android.opensdk.datatrasfer;

import androidx.annotation.Nullable;

/**
 * Result of a request: onSuccess with the parsed body (which may be null), or onError with a code
 * and message.
 */
public interface IDataCallBack<T> {

    void onSuccess(@Nullable T object);

    void onError(int code, String message);
}
