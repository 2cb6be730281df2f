/*
 * Posted to the main thread once ticks resume after a recorded stall, it shows the saved
 * main-thread stack in an AlertDialog on the top activity. When there is no top activity or it is
 * finishing, it stops the watchdog instead. The whole body runs between CpuAspect beforeRun and
 * afterRun on one join point, with afterRun in finally.
 */
package com.ximalaya.ting.android.main.common.utils;

import android.app.Activity;
import android.app.AlertDialog;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.xmtrace.PluginAgent;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class AnrDialogRunnable implements Runnable {
        final AnrWatchDog watchDog;
        final String message;

        AnrDialogRunnable(AnrWatchDog anrWatchDog, String msg) {
            this.watchDog = anrWatchDog;
            this.message = msg;
        }

        @Override
        public void run() {
            JoinPoint point = Factory.makeJP(runPoint, this, this);
            try {
                CpuAspect.getInstance().beforeRun(point);

                Activity topAc = BaseApplication.getTopActivity();
                if (topAc == null || topAc.isFinishing()) {
                    // Setting stopped ends the watchdog loop after its current sleep; nulling
                    // instance lets a later startWatchDog pass its running check and start a new
                    // thread.
                    watchDog.stopped = true;
                    AnrWatchDog.instance = null;
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(topAc)
                        .setMessage(message)
                        .create();
                    // Dismissing clears the saved stack, so only after that can the next stall be
                    // recorded and shown.
                    dialog.setOnDismissListener(new AnrDialogDismissListener(this));
                    JoinPoint showPoint = Factory.makeJP(showDialogPoint, this, dialog);
                    try {
                        dialog.show();
                    } finally {
                        // In finally, so the dialog-show hook runs even when show throws.
                        PluginAgent.aspectOf().afterDialogShow(showPoint);
                    }
                }
            } finally {
                CpuAspect.getInstance().afterRun(point);
            }
        }

        private static JoinPoint.StaticPart showDialogPoint;
        private static JoinPoint.StaticPart runPoint;
        static {initJoinPoints();}
        private static void initJoinPoints() {Factory factory=new Factory("ANRWatcherDog.java",AnrDialogRunnable.class);showDialogPoint = factory.makeSJP("method-call",factory.makeMethodSig("1","show","android.app.AlertDialog","","","","void"),105);runPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","run","com.ximalaya.ting.android.main.common.utils.ANRWatcherDog$2","","","","void"),89);}
    }
