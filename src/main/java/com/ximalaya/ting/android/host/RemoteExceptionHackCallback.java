/*
 * Logs every message that reaches the main-thread handler and consumes only the one whose code
 * equals the recorded scheduled-crash code; all others return false and are handled normally.
 */
package com.ximalaya.ting.android.host;

import android.os.Handler;
import android.os.Message;

import com.ximalaya.ting.android.xmutil.XmLogger2;

final class RemoteExceptionHackCallback implements Handler.Callback {

    @Override
    public boolean handleMessage(Message msg) {
        XmLogger2.debug("RemoteExceptionHack", msg.toString());
        if (msg.what == RemoteExceptionHack.scheduleCrashMsgWhat) {
            return true;
        }
        return false;
    }

}
