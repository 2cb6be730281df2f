/*
 * Routes formatted debug logs to the listener from the log config, and only in debuggable builds.
 * init must run first in each process: it keeps the listener and, in the main process, registers
 * DebugEventBroadcast. onLog(Builder) filters by the debug flag and the log type. The main process
 * then adds global params and calls the listener, while other processes broadcast the text so the
 * main process's receiver calls onLog there.
 */
package com.ximalaya.ting.android.xmlog.debug;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.remotelog.LogAspect;
import com.ximalaya.ting.android.xmlog.XmLogger;
import com.ximalaya.ting.android.xmlog.manager.Util;
import com.ximalaya.ting.android.xmlog.manager.XmLogConfig;
import com.ximalaya.ting.android.xmutil.ProcessUtil;

import org.aspectj.runtime.reflect.Factory;

import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

public class LogDebugger {
    private static Context context;
    private static boolean isMainProcess;

    private static ILogDebugListener logDebugListener;

    public static void init(Context context, XmLogConfig config) {
        try {
            boolean isDebug = Util.isApkInDebug(context);
            if (!isDebug) return;
            if (config.getLogDebugListener() == null) return;
            LogDebugger.context = context.getApplicationContext();
            logDebugListener = config.getLogDebugListener();
            isMainProcess = ProcessUtil.isMainProcess(context);
            if (isMainProcess) DebugEventBroadcast.registerMain(context);
        } finally {
            // This runs even on the early returns, so the config never keeps the listener after
            // init.
            config.setLogDebugListener(null);
        }
    }

    /**
     * @param log 已经经过格式化
     */
    static void onLog(String log) {
        if (logDebugListener == null) return;
        if (isMainProcess) {
            try {
                if (XmLogger.getConfig().getUploadHandler() != null) {
                    String globalParams =
                        XmLogger.getConfig().getUploadHandler().getGlobalParams();
                    if (!TextUtils.isEmpty(globalParams)) {
                        // For example, log {"a":1} with params {"uid":"x"} becomes
                        // {"a":1,"common":{"uid":"x"}}; if either string is not valid JSON, the
                        // exception is printed and the log goes on unchanged.
                        JSONObject json = new JSONObject(log);
                        json.put("common", new JSONObject(globalParams));
                        log = json.toString();
                    }
                }
            } catch (Exception e) {
                // Notifies LogAspect after the stack trace is printed, using the join point built
                // in initJoinPoints.
                JoinPoint joinPoint = Factory.makeJP(printStackTracePoint, null, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(joinPoint);
                }
            }
            logDebugListener.onLog(log);
        } else {
            // Uses the application context kept by init; the main process's receiver passes the
            // text back into this method there.
            DebugEventBroadcast.sendContent(context, log);
        }
    }

    private static boolean supportDebugType(String type, String subType) {
        List<String> supportTypes = Arrays.asList("ubt_web", "vtTrack");
        // Passes only for the types ubt_web and vtTrack; subType does not affect the result.
        return supportTypes.contains(type);
    }

    /**
     * @param builder 未格式化的日志
     */
    public static void onLog(XmLogger.Builder builder) {
        if (isDebugEnable && logDebugListener != null && builder != null && supportDebugType(builder.getType(), builder.getSubType())) {
            onLog(builder.getDebugLog());
        }
    }

    /**
     * Starts true; a toggle broadcast handled by the receiver that init registers overwrites it.
     */
    static boolean isDebugEnable = true;

    /**
     * Built once in the static initializer so the catch block in onLog can hand LogAspect a join
     * point for the printStackTrace call.
     */
    private static JoinPoint.StaticPart printStackTracePoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("LogDebugger.java", LogDebugger.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 63);
    }
}
