/*
 * Holds the process-wide switches and logger sink for network monitoring in a single lazily
 * created instance. HttpEventListener copies both flags when it is constructed, so the setters
 * affect only listeners created afterwards, while the logger is fetched again at each report.
 */
package com.ximalaya.ting.android.xmnetmonitor.networkperformance;

import com.ximalaya.ting.android.apmbase.IModuleLogger;

public class MonitorConfig {

    private static volatile MonitorConfig INSTANCE;

    private boolean performanceEnabled = false;

    private boolean logEnabled = false;

    private IModuleLogger logger;


    /**
     * Double-checked locking: the volatile INSTANCE makes the fully built object visible to other
     * threads.
     */
    public static MonitorConfig getInstance() {
        if(INSTANCE == null) {
            synchronized (MonitorConfig.class) {
                if(INSTANCE == null) {
                    INSTANCE = new MonitorConfig();
                }
            }
        }
        return INSTANCE;
    }

    private MonitorConfig() {}

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public boolean isPerformanceEnabled() {
        return performanceEnabled;
    }

    public IModuleLogger getLogger() {
        return logger;
    }

    public void setLogger(IModuleLogger logger){
        this.logger = logger;
    }

    public void setPerformanceEnabled(boolean enabled) {
        performanceEnabled = enabled;
    }
}
