package com.ximalaya.ting.android.xmutil;

/**
 * The debug logger under the name some callers use: the same logger as {@link XmLogger2}.
 */
public class DebugLogger extends XmLogger2 {
}
