package com.ximalaya.ting.android.loginservice.callback;

/**
 * Turns a successful response's body into the request's result (on the worker thread).
 */
public interface IRequestCallBack<T> {
    T success(String json) throws Exception;
}
