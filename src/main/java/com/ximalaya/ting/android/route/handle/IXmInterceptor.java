package com.ximalaya.ting.android.route.handle;

import android.net.Uri;

/**
 * 路由拦截器: looks at the uri before it is routed and answers through the callback, going on
 * (maybe with another uri) or stopping the route.
 */
public interface IXmInterceptor {
    void process(Uri uri, IXmRouterInterceptorCallback callback);
}
