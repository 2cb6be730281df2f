package com.ximalaya.ting.android.xmtrace.utils;

/**
 * The same as {@link com.ximalaya.ting.android.xmtrace.util.HttpClient}, under the package some callers name.
 */
public class HttpClient extends com.ximalaya.ting.android.xmtrace.util.HttpClient {
}
