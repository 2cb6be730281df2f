package com.ximalaya.ting.android.apmbase;

import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;

/**
 * Where the APM modules hand their records: the module, its sub-module, how the record is to be
 * uploaded, and the record.
 */
public interface IModuleLogger {
    void log(String moduleName, String subModuleName, String uploadStrategy, AbsStatData data);
}
