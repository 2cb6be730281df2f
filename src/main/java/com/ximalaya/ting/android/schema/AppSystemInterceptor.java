package com.ximalaya.ting.android.schema;

/**
 * An interceptor of the app itself (the main activity), which sees the scheme messages with the
 * other interceptors, in the order of its scope.
 */
public interface AppSystemInterceptor extends MessageInterceptor {
}
