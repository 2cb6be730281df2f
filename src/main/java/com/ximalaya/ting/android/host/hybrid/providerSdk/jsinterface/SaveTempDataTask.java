package com.ximalaya.ting.android.host.hybrid.providerSdk.jsinterface;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.hybridview.JsSdkBridge;
import com.ximalaya.ting.android.hybridview.model.JsCmdArgs;
import com.ximalaya.ting.android.remotelog.LogAspect;

import j.b.b.b.e_2;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

class SaveTempDataTask implements Runnable {
    final JsSdkInterface owner;
    final String callbackId;
    final JSONObject jsonArgs;
    final String url;

    SaveTempDataTask(JsSdkInterface jsSdkInterface, String callbackId, JSONObject jsonArgs, String url) {
        this.owner = jsSdkInterface;
        this.callbackId = callbackId;
        this.jsonArgs = jsonArgs;
        this.url = url;
    }

    @Override
    public void run() {
        JoinPoint runJoinPoint = e_2.a(runPoint, this, this);
        try {
            CpuAspect.getInstance().beforeMethodExecution(runJoinPoint);
            JsCmdArgs jsCmdArgs = new JsCmdArgs("util", "saveTempData", this.callbackId, jsonArgs);
            try {
                JsSdkBridge.getInstance().dispatchCommand(
                        this.owner.container,
                        this.url,
                        jsCmdArgs);
            } catch (Throwable throwable) {
                JoinPoint j = e_2.a(printStackTracePoint, this, throwable);
                try {
                    throwable.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(j);
                }
            }
        } finally {
            CpuAspect.getInstance().afterMethodExecution(runJoinPoint);
        }
    }

    private static JoinPoint.StaticPart printStackTracePoint = null;
    private static JoinPoint.StaticPart runPoint = null;

    private static void initPointcuts() {
        e_2 jpf = new e_2("JsSdkInterface.java", SaveTempDataTask.class);
        printStackTracePoint = jpf.b(
                "method-call",
                jpf.b("1",
                        "printStackTrace",
                        "java.lang.Throwable",
                        "",
                        "",
                        "",
                        "void"),
                58);
        runPoint = jpf.b(
                "method-execution",
                jpf.b("1",
                        "run",
                        "com.ximalaya.ting.android.host.hybrid.providerSdk.jsinterface.JsSdkInterface$1",
                        "",
                        "",
                        "",
                        "void"),
                54);
    }

    static {
        initPointcuts();
    }

}
