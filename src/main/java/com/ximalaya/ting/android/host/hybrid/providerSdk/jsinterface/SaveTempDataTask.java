/*
 * Runnable posted to the UI thread that wraps saved arguments as a util.saveTempData command and
 * dispatches it through JsSdkBridge for the owner's container and URL. run is bracketed by
 * CpuAspect before and after calls. Any Throwable from dispatch is printed and reported to
 * LogAspect. Both join-point static parts are built once by the static initializer, so they are
 * set before any run.
 */
package com.ximalaya.ting.android.host.hybrid.providerSdk.jsinterface;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.hybridview.JsSdkBridge;
import com.ximalaya.ting.android.hybridview.model.JsCmdArgs;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;
import org.json.JSONObject;

class SaveTempDataTask implements Runnable {
    /**
     * The owner's container field is read when run executes, not when the task is built.
     */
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
        // Built before the try so the finally block can pass the same join point to
        // afterMethodExecution even when dispatch fails.
        JoinPoint runJoinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.getInstance().beforeMethodExecution(runJoinPoint);
            JsCmdArgs jsCmdArgs = new JsCmdArgs("util", "saveTempData", this.callbackId, jsonArgs);
            // Catching Throwable keeps a failing command from escaping the UI-thread runnable,
            // while the outer finally still closes the CPU measurement.
            try {
                JsSdkBridge.getInstance().dispatchCommand(
                        this.owner.container,
                        this.url,
                        jsCmdArgs);
            } catch (Throwable throwable) {
                JoinPoint j = Factory.makeJP(printStackTracePoint, this, throwable);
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

    /**
     * runPoint describes execution of run and is the one given to CpuAspect; printStackTracePoint
     * describes the Throwable.printStackTrace call.
     */
    private static void initPointcuts() {
        Factory jpf = new Factory("JsSdkInterface.java", SaveTempDataTask.class);
        printStackTracePoint = jpf.makeSJP(
                "method-call",
                jpf.makeMethodSig("1",
                        "printStackTrace",
                        "java.lang.Throwable",
                        "",
                        "",
                        "",
                        "void"),
                58);
        runPoint = jpf.makeSJP(
                "method-execution",
                jpf.makeMethodSig("1",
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
