package com.ximalaya.ting.android.xmutil;

/**
 * The debug logger under its older name: the same logger as {@link XmLogger2}.
 */
public class XmLogger extends XmLogger2 {
}
