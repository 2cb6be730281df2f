package com.ximalaya.ting.android.host.util;

import com.ximalaya.ting.android.xmutil.XmLogger2;

/**
 * The host's debug log (written by XmLogger2 in debug builds only).
 */
public class Logger {
    public static void d(String msg) {
        XmLogger2.log(msg);
    }
}
