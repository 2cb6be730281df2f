package com.ximalaya.ting.android.xmtrace.utils;

/**
 * The same as {@link com.ximalaya.ting.android.xmtrace.util.Logger2}, under the package some callers name.
 */
public class Logger2 extends com.ximalaya.ting.android.xmtrace.util.Logger2 {
}
