/*
 * Runs through the handler CrashLogRunnable was given and shows the recent crash text in an
 * AlertDialog on the top activity. The body is bracketed by CpuAspect beforeRun and afterRun on
 * one join point, and the dialog-show hook runs after show returns or throws.
 */
package com.ximalaya.ting.android.main.common.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class LastCrashDialogRunnable implements Runnable {
        final CrashLogRunnable owner;
        final String lastCrash;
        LastCrashDialogRunnable(CrashLogRunnable crashLogRunnable, String lastCrash) {
            this.owner = crashLogRunnable;
            this.lastCrash = lastCrash;
        }

        @Override
        public void run() {
            JoinPoint point = Factory.makeJP(runPoint, this, this);
            try {
                CpuAspect.getInstance().beforeRun(point);

                Activity topAc = BaseApplication.getTopActivity();
                // The activity may have finished between CrashLogRunnable's check and this run, so
                // it is checked again; if the check fails, nothing is shown.
                if (topAc != null && !topAc.isFinishing()) {
                    // The message is the whole crash file text after a fixed prefix, and no
                    // buttons are added.
                    AlertDialog dialog = new AlertDialog.Builder(topAc)
                            .setMessage("last crash info : " + lastCrash)
                            .create();
                    JoinPoint showPoint = Factory.makeJP(showDialogPoint, this, dialog);
                    try {
                        dialog.show();
                    } finally {
                        // In finally, so afterDialogShow runs even if show throws.
                        PluginAgent.aspectOf().afterDialogShow(showPoint);
                    }
                }
            } finally {
                CpuAspect.getInstance().afterRun(point);
            }
        }

        private static org.aspectj.lang.JoinPoint.StaticPart showDialogPoint;
        private static org.aspectj.lang.JoinPoint.StaticPart runPoint;
        static {initJoinPoints();}
        private static void initJoinPoints() {Factory factory=new Factory("ANRWatcherDog.java",LastCrashDialogRunnable.class);showDialogPoint = factory.makeSJP("method-call",factory.makeMethodSig("1","show","android.app.AlertDialog","","","","void"),228);runPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","run","com.ximalaya.ting.android.main.common.utils.ANRWatcherDog$3$1","","","","void"),221);}
    }
