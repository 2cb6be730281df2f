/*
 * Adapts the memory monitor to the APM module interface by turning a ModuleConfig, or a fixed
 * debugger preset, into an XmMemoryMonitor.Builder and building a new monitor after stopping the
 * previous one. init reads thresholds and an optional JSON heap dump block from the config's
 * exception map, while initForDebugger uses the constants below. Each sets
 * DumpFlags.forkDumpEnabled before building, because the sampler constructor reads it to decide
 * whether short intervals are allowed. release stops the current monitor without discarding the
 * reference.
 */
package com.ximalaya.ting.android.memory;

import android.app.Application;
import android.text.TextUtils;

import com.ximalaya.ting.android.apmbase.IApmModule;
import com.ximalaya.ting.android.apmbase.IModuleLogger;
import com.ximalaya.ting.android.apmbase.ModuleConfig;
import com.ximalaya.ting.android.apmbase.debugger.IDebugSession;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;
import com.ximalaya.ting.android.remotelog.LogAspect;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * 内存APM模块。
 */
public class ApmMemoryModule implements IApmModule {
    private XmMemoryMonitor mMemoryMonitor = null;

    /**
     * Debugger preset: a 200 MB heap-used threshold, which setMemorySizeMb turns into 209,715,200
     * bytes, and a 0.5 usage rate; either one can trigger a heap dump.
     */
    private static final int DEBUGGER_PARAM_TRIM_SIZE = 200;
    private static final float DEBUGGER_PARAM_TRIM_RATE = 0.5f;
    private static final float DEBUGGER_PARAM_DUMP_RATE = 0.5f;
    private static final int DEBUGGER_PARAM_DUMP_LEAK_THRESHOLD = 1;
    private static final int DEBUGGER_PARAM_DUMP_LEAK_THRESHOLD_INCREMENT = 3;
    private static final int DEBUGGER_PARAM_DUMP_LEAK_CHECK_NUM = 5;
    /**
     * A 10 second sample interval is shorter than the sampler's 2 minute minimum, and it survives
     * only because initForDebugger sets forkDumpEnabled to true before building.
     */
    private static final long DEBUGGER_PARAM_INTERVAL = TimeUnit.SECONDS.toMillis(10);


    /**
     * Static join points built once at class load and handed to LogAspect after each
     * printStackTrace in the catch blocks below.
     */
    private static JoinPoint.StaticPart numberFormatPoint = null;
    private static JoinPoint.StaticPart leakCheckPrintPoint = null;
    private static JoinPoint.StaticPart dumpPrintPoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("ApmMemoryModule.java", ApmMemoryModule.class);
        numberFormatPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.NumberFormatException", "", "", "", "void"), 78);
        leakCheckPrintPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 144);
        dumpPrintPoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 149);
    }

    /**
     * Parses a decimal string and returns 0 when it is not a valid int; for example "300" gives
     * 300 and "300MB" gives 0, and a size of 0 later turns the size threshold off because the
     * sampler handler only checks sizes above zero.
     */
    private int getIntParams(String param) {
        int res = 0;
        try {
            res = Integer.parseInt(param);
        } catch (NumberFormatException e) {
            JoinPoint joinPoint = Factory.makeJP(numberFormatPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(joinPoint);
            }
        }
        return res;
    }

    /**
     * When isEnable is true the JSON must hold rate, leakCountThreshold and thresholdIncrement; a
     * missing or mistyped one lands in the outer catch before the builder is touched, leaving heap
     * dump disabled. An empty or null string is skipped entirely.
     */
    private void initDump(String dumpJson, XmMemoryMonitor.Builder builder) {
        if (!TextUtils.isEmpty(dumpJson)) {
            try {
                JSONObject object = new JSONObject(dumpJson);
                if (object.getBoolean("isEnable")) {
                    double rate = object.getDouble("rate");
                    int leakCountThreshold = object.getInt("leakCountThreshold");
                    int thresholdIncrement = object.getInt("thresholdIncrement");
                    // thresholdObjectLeakCheckNum is optional: when it is absent the inner catch
                    // logs the error and the default of 5 is kept.
                    int objectLeakCheckNum = 5;
                    try {
                        objectLeakCheckNum = object.getInt("thresholdObjectLeakCheckNum");
                    } catch (Exception e) {
                        JoinPoint joinPoint = Factory.makeJP(leakCheckPrintPoint, this, e);
                        try {
                            e.printStackTrace();
                        } finally {
                            LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                        }
                    }
                    builder.setHeapDumpEnabled(true);
                    builder.setDumpParams(rate, leakCountThreshold, thresholdIncrement, objectLeakCheckNum);
                }
            } catch (Exception e) {
                JoinPoint joinPoint = Factory.makeJP(dumpPrintPoint, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
        }
    }

    @Override
    public void init(Application app, ModuleConfig config, boolean isDebuggerEnable, IModuleLogger logger) {
        // An earlier monitor is stopped first, so a config with isEnable false leaves the module
        // with no active watcher, sampler or heap dumper.
        if (mMemoryMonitor != null) {
            mMemoryMonitor.stopWatcher();
            mMemoryMonitor.stopSampler();
            mMemoryMonitor.initHeapDumper(app);
        }

        if (!config.isEnable()) {
            return;
        }

        // This must be set before build, since the AppMemorySampler constructor reads it; false
        // means any interval under 2 minutes is raised to 2 minutes.
        DumpFlags.forkDumpEnabled = false;
        XmMemoryMonitor.Builder memoryBuilder = new XmMemoryMonitor.Builder();
        memoryBuilder.setDebuggable(isDebuggerEnable);
        memoryBuilder.setIntervalMs(config.getSampleInterval());
        memoryBuilder.setLogger(logger);
        Map<String, Object> exceptionMap = config.getException();
        if (exceptionMap != null) {
            // Only a Double usageRate is used; an Integer or String value leaves the builder's
            // default of 0, which turns the rate threshold off.
            Object usageRate = exceptionMap.get("usageRate");
            if (usageRate instanceof Double) {
                memoryBuilder.setUsageRate((Double) usageRate);
            }
            Object memorySize = exceptionMap.get("size");
            if (memorySize instanceof String) {
                memoryBuilder.setMemorySizeMb(getIntParams((String) memorySize));
            }
            Object dumpMap = exceptionMap.get("dump");
            if (dumpMap instanceof String) {
                initDump((String) dumpMap, memoryBuilder);
            }
        }
        mMemoryMonitor = memoryBuilder.build(app, true);
    }

    @Override
    public void initForDebugger(Application context, IModuleLogger logger) {
        if (mMemoryMonitor != null) {
            mMemoryMonitor.stopWatcher();
            mMemoryMonitor.stopSampler();
            mMemoryMonitor.initHeapDumper(context);
        }

        // True here keeps the 10 second debugger interval from being raised to the 2 minute
        // minimum.
        DumpFlags.forkDumpEnabled = true;
        XmMemoryMonitor.Builder memoryBuilder = new XmMemoryMonitor.Builder();
        memoryBuilder.setDebuggable(true);
        memoryBuilder.setIntervalMs(DEBUGGER_PARAM_INTERVAL);
        memoryBuilder.setMemorySizeMb(DEBUGGER_PARAM_TRIM_SIZE);
        memoryBuilder.setUsageRate(DEBUGGER_PARAM_TRIM_RATE);
        memoryBuilder.setHeapDumpEnabled(true);
        memoryBuilder.setDumpParams(DEBUGGER_PARAM_DUMP_RATE, DEBUGGER_PARAM_DUMP_LEAK_THRESHOLD, DEBUGGER_PARAM_DUMP_LEAK_THRESHOLD_INCREMENT, DEBUGGER_PARAM_DUMP_LEAK_CHECK_NUM);
        memoryBuilder.setLogger(logger);
        mMemoryMonitor = memoryBuilder.build(context, true);
    }

    @Override
    public void saveData(Map<String, Object> map) {
    }

    @Override
    public IAntiSerializer createAntiSerializer() {
        return new MemoryAntiSerializer();
    }

    @Override
    public IDebugSession connectDebugger(IDebugSession session) {
        // verboseEnabled comes from the debuggable flag of the most recent build. initForDebugger
        // sets it, so after initForDebugger it is true.
        if (!DumpFlags.verboseEnabled) {
            return null;
        }
        return new DebugSessionWrapper(session);
    }

    @Override
    public void release(Application context) {
        // The monitor reference is kept, so a later init call stops this already stopped instance
        // again before building a new one.
        if (mMemoryMonitor != null) {
            mMemoryMonitor.stopWatcher();
            mMemoryMonitor.stopSampler();
            mMemoryMonitor.initHeapDumper(context);
        }
    }

    @Override
    public String getModuleName() {
        return "memory";
    }
}
