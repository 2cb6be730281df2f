/*
 * Plugs the flow monitor into the APM module system under the name "flow". init and
 * initForDebugger start the shared FlowMonitorManager singleton with a callback that forwards
 * finished upload records to the module logger, and release stops it through release4. The
 * debugger path releases first so that start runs its full setup again, since start only swaps the
 * callback and context while the manager is still started.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkflowmonitor;

import android.app.Application;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.ximalaya.ting.android.apmbase.IApmModule;
import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.apmbase.debugger.IDebugSession;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;

import java.util.Map;

public class ApmFlowModule implements IApmModule {

    @Override
    public String getModuleName() {
        return "flow";
    }

    @Override
    public IAntiSerializer createAntiSerializer() {
        return new FlowDataAntiSerializer();
    }


    @Override
    public IDebugSession connectDebugger(IDebugSession session) {
        return null;
    }

    @Override
    public void saveData(Map<String, Object> params) {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public void init(Application application, ModuleConfig config, boolean isAppBackground,
                     IModuleLogger logger) {

        // If application, config or logger is missing, the monitor is left as it is, neither
        // started nor released.
        if (config == null || application == null || logger == null) {
            return;
        }

        // When disabled, release the monitor and skip the start call below.
        if (!config.isEnable()) {
            FlowMonitorManager.getInstance().release4();
            return;
        }

        // isAppBackground is passed both as start's debugMode and as the callback's debug flag. It
        // therefore switches on both the in-memory byte counters and the serialized debug print.
        FlowMonitorManager.getInstance().start(application, config, isAppBackground, new LoggingDataCallback(this, isAppBackground, logger));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public void initForDebugger(Application application, IModuleLogger logger) {

        if (application == null || logger == null) {
            return;
        }

        release(application);
        // With debugMode true and a null config, start skips the urlMergeNum setting, so the
        // threshold from an earlier start, or the default of 1, stays.
        FlowMonitorManager.getInstance().start(application, null, true, new ModuleDataCallback(this, logger));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.ECLAIR)
    public void release(Application app) {
        if (app == null) {
            return;
        }

        FlowMonitorManager.getInstance().release4();
    }
}
