package com.ximalaya.ting.android.xmutil;

/**
 * The debug logger under its short name: the same logger as {@link XmLogger2}.
 */
public class Logger extends XmLogger2 {
}
