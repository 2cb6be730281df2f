/*
 * Tells the caller whether a route jump succeeded or failed, with a code.
 */
package com.ximalaya.ting.android.route.handle;

/**
 * 路由跳转结果回调
 */
public interface IXmRouterCallback {
    void onSuccess();

    void onFail(int code, String message);
}
