package com.ximalaya.ting.android.apmbase.debugger;

/** A debugger connection that a module may send its live data to. */
public interface IDebugSession {

    /** Sends one piece of module data to the debugger. */
    void send(String moduleName, String data);
}
