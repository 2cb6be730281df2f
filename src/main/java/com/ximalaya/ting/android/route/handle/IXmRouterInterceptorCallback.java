package com.ximalaya.ting.android.route.handle;

import android.net.Uri;

import com.ximalaya.ting.android.route.handle.error.RouterError;

/**
 * An interceptor answers each process call through one of these two; a uri given to onContinue
 * replaces the current one.
 */
public interface IXmRouterInterceptorCallback{

    /**
     * 拦截器没有拦截
     * 通知{@link XmUriRouterManager#routeWithInterceptors(Uri, IXmRouterInterceptorCallback)} 继续跳转
     * @param uri
     */
    void onContinue(Uri uri);

    /**
     * 拦截器执行后拦截
     * 通知{@link XmUriRouterManager#routeWithInterceptors(Uri, IXmRouterInterceptorCallback)} 中断跳转流程
     * @param error
     */
    void onInterrupt(RouterError error);

}
