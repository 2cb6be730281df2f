/*
 * Connects network-performance reporting to the APM framework under the module name "network".
 * init and initForDebugger switch MonitorConfig on and hand it the logger, and release switches it
 * off. saveData turns a map of request timings and sizes into a NetworkPerformanceModel and passes
 * it to the logger. saveData logs only after init has run with an enabled ModuleConfig.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkperformance;

import android.app.Application;
import android.text.TextUtils;

import com.ximalaya.ting.android.apmbase.IApmModule;
import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.apmbase.debugger.IDebugSession;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;

import java.util.Map;

public class ApmNetworkPerformanceModule implements IApmModule {

    private boolean isEnable;
    private IModuleLogger iModuleLogger;

    @Override
    public IAntiSerializer createAntiSerializer() {
        return new NetworkPerformanceModelAntiSerializer();
    }

    @Override
    public void init(Application app, ModuleConfig moduleConfig, boolean isDebug, IModuleLogger logger) {
        // With a null or disabled config nothing is stored, so isEnable stays false and saveData
        // never logs.
        if (moduleConfig != null && moduleConfig.isEnable()) {
            iModuleLogger = logger;
            isEnable = true;
            MonitorConfig.getInstance().setLogger(logger);
            MonitorConfig.getInstance().setLogEnabled(isDebug);
            MonitorConfig.getInstance().setPerformanceEnabled(moduleConfig.isEnable());
        }
    }

    @Override
    public String getModuleName() {
        return "network";
    }

    @Override
    public void initForDebugger(Application application, IModuleLogger logger) {
        // Only MonitorConfig is switched on; isEnable and iModuleLogger are not set here, so
        // saveData still depends on an earlier enabled init.
        MonitorConfig.getInstance().setPerformanceEnabled(true);
        MonitorConfig.getInstance().setLogEnabled(true);
        MonitorConfig.getInstance().setLogger(logger);
    }

    @Override
    public IDebugSession connectDebugger(IDebugSession session) {
        return null;
    }

    @Override
    public void release(Application app) {
        isEnable = false;
        MonitorConfig.getInstance().setPerformanceEnabled(false);
    }

    @Override
    public void saveData(Map<String, Object> dataContainer) {
        if (dataContainer == null || dataContainer.size() == 0) {
            return;
        }
        try {
            // Every key must be present with an Integer value. A missing key fails unboxing with
            // NullPointerException and any other boxed type fails the cast, and in both cases the
            // catch below drops the whole record.
            int code = (int) dataContainer.get("code");
            String url = (String) dataContainer.get("url");
            int dnsTime = (int) dataContainer.get("dnsTime");
            int connectionTime = (int) dataContainer.get("connectionTime");
            int ttfb = (int) dataContainer.get("ttfb");
            int latency = (int) dataContainer.get("latency");
            int contentTime = (int) dataContainer.get("contentTime");
            int requestHeaderCount = (int) dataContainer.get("requestHeaderCount");
            int requestBodyCount = (int) dataContainer.get("requestBodyCount");
            int responseHeaderCount = (int) dataContainer.get("responseHeaderCount");
            int responseBodyCount = (int) dataContainer.get("responseBodyCount");

            // A code of 0 or an empty url means the entry is not reported.
            if (code == 0 || TextUtils.isEmpty(url)) {
                return;
            }

            NetworkPerformanceModel performanceModel = new NetworkPerformanceModel();
            performanceModel.code = code;
            // The url is wrapped with fixed markers, so "example.com" is stored as
            // "socket###example.com###path".
            performanceModel.url = "socket###" + url + "###path";
            performanceModel.dnsTime = dnsTime;
            performanceModel.connectionTime = connectionTime;
            performanceModel.ttfb = ttfb;
            performanceModel.contentTime = contentTime;
            performanceModel.latency = latency;
            performanceModel.requestHeaderCount = requestHeaderCount;
            performanceModel.requestBodyCount = requestBodyCount;
            performanceModel.responseHeaderCount = responseHeaderCount;
            performanceModel.responseBodyCount = responseBodyCount;

            if (isEnable && iModuleLogger != null) {
                iModuleLogger.log("network", "apm", "network", performanceModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
