/*
 * Turns stored JSON back into stat objects for the "apm" app key: Gson parses "cpu" content into
 * an Upload and "busy_thread" content into a BusyThread. If parsing fails, the stack trace is
 * printed and then reported to LogAspect through a join point built from one of two static
 * descriptors, and the method returns null.
 */
package com.ximalaya.ting.android.cpumonitor;

import com.google.gson.Gson;
import com.ximalaya.ting.android.apmbase.statistic.AbsStatData;
import com.ximalaya.ting.android.apmbase.statistic.IAntiSerializer;
import com.ximalaya.ting.android.cpumonitor.model.BusyThread;
import com.ximalaya.ting.android.cpumonitor.model.Upload;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

public class CpuAntiSerializer implements IAntiSerializer {
    @Override
    public AbsStatData antiSerialize(String appKey, String type, String content) {

        // Any appKey other than "apm", or any other type, yields null before parsing starts.
        if (!canHandleType(appKey, type)) {
            return null;
        }

        if ("cpu".equals(type)) {
            Upload upload = null;
            try {
                upload = new Gson().fromJson(content, Upload.class);
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(cpuErrorTrace, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    // This sits in finally so LogAspect is told about the printed trace even if
                    // printing itself throws.
                    LogAspect.aspectOf().afterPrintStackTrace(point);
                }
            }
            return upload;
        } else if ("busy_thread".equals(type)) {
            BusyThread thread = null;
            try {
                thread = new Gson().fromJson(content, BusyThread.class);
            } catch (Exception e) {
                JoinPoint point = Factory.makeJP(busyThreadErrorTrace, this, e);
                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.aspectOf().afterPrintStackTrace(point);
                }
            }
            return thread;
        }

        return null;
    }

    private static JoinPoint.StaticPart cpuErrorTrace;
    private static JoinPoint.StaticPart busyThreadErrorTrace;

    static {
        initTracePoints();
    }

    /**
     * Builds the two "method-call" descriptors for printStackTrace once per class load. The static
     * block sets them before any instance exists, so antiSerialize always finds them set when it
     * builds a join point.
     */
    private static void initTracePoints() {
        Factory factory = new Factory("CpuAntiSerializer.java", CpuAntiSerializer.class);
        cpuErrorTrace = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 37);
        busyThreadErrorTrace = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 49);
    }

    @Override
    public boolean canHandleType(String appKey, String type) {
        return "apm".equals(appKey) && ("cpu".equals(type) || "busy_thread".equals(type));
    }
}
