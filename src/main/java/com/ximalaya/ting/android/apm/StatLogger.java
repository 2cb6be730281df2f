/*
 * Routes each statistic record produced by APM modules. If any debugger callbacks are registered
 * on the XmApm instance, the serialized data goes only to them. Otherwise it goes to the
 * statistics manager, if one is present. Records from the startup module are also posted as a
 * personal event stamped with the current time.
 */
package com.ximalaya.ting.android.apm;

import com.ximalaya.ting.android.apm.data.PersonalEvent;
import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;

class StatLogger implements IModuleLogger {

    final XmApm apm;

    StatLogger(XmApm apm) {
        this.apm = apm;
    }

    @Override
    public void log(String moduleName, String subModuleName, String uploadStrategy, AbsStatData data) {
        if (data == null) {
            return;
        }
        // Debugger callbacks take priority: while the list is non-empty, the statistics manager
        // never receives the record.
        if (apm.mDebuggerCallbackList != null && !apm.mDebuggerCallbackList.isEmpty()) {
            for (ApmDataCallback callback : apm.mDebuggerCallbackList) {
                if (callback != null) {
                    callback.onReceiveData(subModuleName, uploadStrategy, data.serialize());
                }
            }
        } else if (apm.mStatisticsManager != null) {
            apm.mStatisticsManager.report(moduleName, subModuleName, uploadStrategy, data);
        }
        // moduleName must not be null here, or equals throws.
        if (moduleName.equals("startup")) {
            apm.postPersonalEvent(PersonalEvent.startTime, data.serialize(), System.currentTimeMillis());
        }
    }
}
