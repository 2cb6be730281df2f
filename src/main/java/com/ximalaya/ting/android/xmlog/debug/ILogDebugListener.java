package com.ximalaya.ting.android.xmlog.debug;

/** Receives the formatted entries of the debugged log types (debuggable builds only). */
public interface ILogDebugListener {

    void onLog(String log);
}
