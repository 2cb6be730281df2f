package com.ximalaya.ting.android.apmbase;

import android.app.Application;

import com.ximalaya.ting.android.apmbase.debugger.IDebugSession;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;

import java.util.Map;

/** One monitoring module of APM (page start, cpu, flow, ...), switched on by its config. */
public interface IApmModule {

    String getModuleName();

    /** Starts the module with its config; data goes out through the logger. */
    void init(Application context, ModuleConfig configModel, boolean debugAble, IModuleLogger iModuleLogger);

    /** Starts the module for a debugger session: enabled and with debug output. */
    void initForDebugger(Application context, IModuleLogger iModuleLogger);

    void release(Application context);

    /** Keeps module data the app hands over. */
    void saveData(Map<String, Object> configMap);

    /** Turns the module's stored data back into objects. */
    IAntiSerializer createAntiSerializer();

    IDebugSession connectDebugger(IDebugSession session);
}
