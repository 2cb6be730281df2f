/*
 * Publishes ApiResult values through LiveData from any thread. A value is wrapped as a success,
 * and a code with a message is wrapped as an error.
 */
package com.ximalaya.ting.android.live.common.result;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * 进行 ApiResult 封装的类
 */
public class ApiResultLiveData<T> extends MutableLiveData<ApiResult<T>> {

    public void postData(T data) {
        // On the main thread, setValue delivers at once. On any other thread, postValue hands the
        // value to the main thread, and if several posts arrive before delivery, only the last is
        // delivered.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            setValue(new ApiResult<T>(data));
        } else {
            postValue(new ApiResult<T>(data));
        }
    }

    public void postError(int code, String message) {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            setValue(new ApiResult<T>(code, message));
        } else {
            postValue(new ApiResult<T>(code, message));
        }
    }
}
