/*
 * Runnable that builds one personal event for a play error and hands it to the manager's logger on
 * the manager's handler. It reads the manager's ipList, logger and context, and may call
 * collectInnerIps. The work is wrapped in CPU monitoring hooks, and exceptions are routed to
 * LogAspect.
 */
package com.ximalaya.ting.android.personalevent.manager.playerror;

import com.google.gson.Gson;
import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.personalevent.PersonalEventModel;
import com.ximalaya.ting.android.personalevent.manager.appversionmanager.AppVersion;
import com.ximalaya.ting.android.personalevent.model.PlayErrorModel;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import org.aspectj.lang.JoinPoint;

class PlayErrorPostTask implements Runnable {

    /**
     * Join point for the printStackTrace call in the catch block.
     */
    private static JoinPoint.StaticPart printStackTracePoint = null;

    /**
     * Join point for run, passed to CpuAspect around each execution.
     */
    private static JoinPoint.StaticPart runPoint = null;

    static {
        initJoinPoints();
    }

    final PlayErrorMsgManager manager;
    final PlayErrorModel errorModel;

    PlayErrorPostTask(PlayErrorMsgManager manager, PlayErrorModel errorModel) {
        this.manager = manager;
        this.errorModel = errorModel;
    }

    private static void initJoinPoints() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("PlayErrorMsgManager.java", PlayErrorPostTask.class);
        printStackTracePoint = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 164);
        runPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.personalevent.manager.playerror.PlayErrorMsgManager$2", "", "", "", "void"), 124);
    }

    @Override
    public void run() {
        org.aspectj.lang.JoinPoint cpuJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(runPoint, this, this);
        // afterRun sits in finally, so the CPU hook closes even if something thrown escapes the
        // inner catch.
        try {
            CpuAspect.getInstance().beforeRun(cpuJoinPoint);
            // With no logger, nothing is built, though the CPU hooks still run.
            if (manager.logger != null) {
                try {
                    PersonalEventModel eventModel = new PersonalEventModel();
                    // The event time is the current time in milliseconds as text, and the type is
                    // "1", the same tag PlayErrorManager sets.
                    eventModel.time = String.valueOf(System.currentTimeMillis());
                    eventModel.type = "1";
                    // Stored addresses are reused when present; otherwise IPs are collected once
                    // now, and if that finds nothing the event goes out without ip. The event
                    // holds the manager's list itself, not a copy.
                    if (manager.ipList != null && manager.ipList.size() > 0) {
                        eventModel.ip = manager.ipList;
                    } else {
                        manager.collectInnerIps();
                        if (manager.ipList != null && manager.ipList.size() > 0) {
                            eventModel.ip = manager.ipList;
                        }

                    }
                    // Adds one app version entry stamped with the current time and the version
                    // name read through the manager's context.
                    AppVersion appVersion = new AppVersion();
                    appVersion.time = String.valueOf(System.currentTimeMillis());

                    appVersion.version = com.ximalaya.ting.android.personalevent.manager.appversionmanager.AppVersionManager.getVersionName(manager.context);
                    eventModel.appVersion.add(appVersion);
                    // Unlike PlayErrorManager, which uses toEvent, this log is the whole error
                    // model serialized by Gson.
                    ErrorModel model = new ErrorModel();
                    model.time = errorModel.getTime();
                    model.errorType = String.valueOf(errorModel.getPlayErrorType());
                    model.log = new Gson().toJson(errorModel);
                    eventModel.playError = model;
                    // Logged under "appData" and "apm"; any exception while building or logging is
                    // caught, printed and logged, and the event is dropped.
                    manager.logger.log("appData", "apm", "appData", eventModel);
                } catch (Exception e) {
                    org.aspectj.lang.JoinPoint cfJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(printStackTracePoint, this, e);
                    try {
                        e.printStackTrace();
                    } finally {
                        com.ximalaya.ting.android.remotelog.LogAspect.getInstance().afterPrintStackTrace(cfJoinPoint);
                    }
                    XmLogger2.log("PlayErrorMsgManager", "post error data exception : " + e);
                }
            }
        }finally {
            CpuAspect.getInstance().afterRun(cpuJoinPoint);
        }

    }
}
