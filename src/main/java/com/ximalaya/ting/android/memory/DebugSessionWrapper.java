/*
 * Implements the debug session interface with fixed answers. Every command returns RESULT_OK and
 * every key lookup returns null, whatever session was passed to the constructor.
 */
package com.ximalaya.ting.android.memory;

import com.ximalaya.ting.android.apmbase.debugger.IDebugSession;

public final class DebugSessionWrapper implements IDebugSession {

    /**
     * The code sendCommand returns for every command and argument list.
     */
    public static final int RESULT_OK = 0;
    public static final String SESSION_LEAK_COMPONENT = "leak_component";
    public static final String SESSION_ALL = "all";

    private IDebugSession delegate;

    public DebugSessionWrapper(IDebugSession delegate) {
        this.delegate = delegate;
    }

    @Override
    public int sendCommand(int command, Object... args) {
        return RESULT_OK;
    }

    @Override
    public String get(String key) {
        return null;
    }

}
