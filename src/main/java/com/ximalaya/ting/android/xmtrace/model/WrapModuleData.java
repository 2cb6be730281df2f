package com.ximalaya.ting.android.xmtrace.model;

/**
 * Data bound to a module's view for tracing: the module's name and its data (often an
 * AutoTraceHelper.DataWrap with the item's index).
 */
public class WrapModuleData {
    public String moduleName;
    public Object data;

    public WrapModuleData(String moduleName, Object data) {
        this.moduleName = moduleName;
        this.data = data;
    }
}
