package com.ximalaya.ting.android.xmutil;

/**
 * The debug logger under the name the upload library uses: the same logger as {@link XmLogger2}.
 */
public class LogHelper extends XmLogger2 {
}
