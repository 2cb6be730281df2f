/*
 * Forwards each debug message from the log library to the trace API's sendDebugText;
 * XmLogManager.init installs it in the logger config.
 */
package com.ximalaya.ting.android.host.manager.xmlog;

import com.ximalaya.ting.android.xmlog.debug.ILogDebugListener;
import com.ximalaya.ting.android.xmtrace.XMTraceApi;

/**
 * 将 Xlog 的调试信息作为 Xtrace 中的一种调试信息
 */
final class TraceLogDebugListener implements ILogDebugListener {
    @Override
    public void onLog(String message) {
        XMTraceApi.getInstance().sendDebugText(message);
    }
}
