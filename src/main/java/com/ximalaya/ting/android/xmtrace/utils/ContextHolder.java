package com.ximalaya.ting.android.xmtrace.utils;

/**
 * The same as {@link com.ximalaya.ting.android.xmtrace.util.ContextHolder}, under the package some callers name.
 */
public class ContextHolder extends com.ximalaya.ting.android.xmtrace.util.ContextHolder {
}
