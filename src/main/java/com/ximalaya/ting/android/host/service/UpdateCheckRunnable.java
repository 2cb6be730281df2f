/*
 * Runnable that downloads an update APK and reports the result to a Handler by reusing one
 * Message. While running it is bracketed by CpuAspect beforeRun/afterRun, and any exception's
 * stack trace is passed to LogAspect. Shared fields on UpdateService (downloadUrl, saveDir) supply
 * the input, and saveDir is overwritten when external storage is mounted. In each run at most one
 * message is sent: what 3 when the returned size is in range, what 4 on exception, and none
 * otherwise.
 */
package com.ximalaya.ting.android.host.service;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class UpdateCheckRunnable implements Runnable {
    private static JoinPoint.StaticPart exceptionPointcut = null;
    private static JoinPoint.StaticPart runPointcut = null;
    final UpdateService service;
    final Message message;
    final Handler handler;

    UpdateCheckRunnable(UpdateService service, Message message, Handler handler) {
        this.service = service;
        this.message = message;
        this.handler = handler;
    }

    /**
     * Builds the static join-point descriptors once, in the static initializer, before any run()
     * can use them.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("UpdateService.java", UpdateCheckRunnable.class);
        exceptionPointcut = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 121);
        runPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.service.UpdateService$1", "", "", "", "void"), 110);
    }

    static {
        initJoinPoints();
    }

    @Override
    public void run() {
        // The join point is created before the try, so afterRun in the finally block always
        // receives the same object beforeRun got.
        JoinPoint runPoint = Factory.makeJP(runPointcut, this, this);

        try {
            CpuAspect.getInstance().beforeRun(runPoint);

            try {
                // Only a mounted external storage replaces saveDir; otherwise downloadApk uses
                // whatever saveDir the service already holds.
                if (Environment.getExternalStorageState().equals("mounted")) {
                    this.service.saveDir = BaseApplication.mAppInstance.getExternalFilesDir("") + "/update";
                }

                long downloadedLong = this.service.downloadApk(this.service.downloadUrl, this.service.saveDir);
                // Requires a result between 1 and Integer.MAX_VALUE - 1. A result of 0, a negative
                // value or anything at or above Integer.MAX_VALUE sends no message at all.
                if (downloadedLong > 0L && downloadedLong < 2147483647L) {
                    this.message.what = 3;
                    this.handler.sendMessage(this.message);
                }
            } catch (Exception e) {
                JoinPoint printPoint = Factory.makeJP(exceptionPointcut, this, e);

                try {
                    e.printStackTrace();
                } finally {
                    LogAspect.getInstance().afterPrintStackTrace(printPoint);
                }

                // Sent only after the stack trace has been logged. Because the exception path
                // skips the success send, the Message is never sent twice.
                this.message.what = 4;
                this.handler.sendMessage(this.message);
            }

        } finally {
            CpuAspect.getInstance().afterRun(runPoint);
        }
    }
}
