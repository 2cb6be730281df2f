package com.ximalaya.ting.android.xmtrace.utils;

/**
 * The view helpers under the utils package, where part of the tracer looks for them; they are the
 * ones of util.ViewUtils.
 */
public class ViewUtils extends com.ximalaya.ting.android.xmtrace.util.ViewUtils {
}
