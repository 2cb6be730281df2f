/*
 * Looks for the newest file in the "error" folder under the given directory and reads its text. A
 * crash file modified within the last hour is shown through a LastCrashDialogRunnable posted to
 * the handler; an older one is only written to the log. Nothing happens when the folder is missing
 * or empty.
 */
package com.ximalaya.ting.android.main.common.utils;

import android.app.Activity;
import android.os.Handler;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.BaseApplication;
import com.ximalaya.ting.android.framework.util.FileUtil;
import com.ximalaya.ting.android.xmutil.XmLogger2;

import java.io.File;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

/**
 * 异步获取上次崩溃记录用于提示，如果崩溃时间小于一个钟那么就认为当前希望关注上次的 crash.
 */
final class CrashLogRunnable implements Runnable {
        final String logDirPath;
        final Handler handler;
        CrashLogRunnable(String logDirPath, Handler mainHandler) {
            this.logDirPath = logDirPath;
            this.handler = mainHandler;
        }

        @Override
        public void run() {
            JoinPoint point = Factory.makeJP(runPoint, this, this);
            try {
                CpuAspect.getInstance().beforeRun(point);

                File errorDir = new File(logDirPath, "error");
                if (errorDir.exists()) {
                    // listFiles returns null on an I/O error or when the path is not a directory,
                    // hence the null check.
                    File[] errorFiles = errorDir.listFiles();
                    if (errorFiles != null && errorFiles.length > 0) {
                        // Linear scan for the latest lastModified; on ties the earlier file in the
                        // array wins.
                        File newest = errorFiles[0];
                        for (File f : errorFiles) {
                            if (f.lastModified() > newest.lastModified()) {
                                newest = f;
                            }
                        }

                        // 获取文件修改时间
                        long time = System.currentTimeMillis() - newest.lastModified();
                        String str = FileUtil.readStrFromFile(newest.getAbsolutePath());

                        // One hour is 3,600,000 ms: a file changed 10 minutes ago gives about
                        // 600,000, so the dialog path is taken.
                        if (time > 60 * 60 * 1000) {
                            XmLogger2.log("xm_log", "xm last crash: \n " + str);
                        } else {
                            Activity topAc = BaseApplication.getTopActivity();
                            // Checked here to skip posting when no activity is shown;
                            // LastCrashDialogRunnable checks again when it runs.
                            if (topAc != null && !topAc.isFinishing()) {
                                handler.post(new LastCrashDialogRunnable(this,str));
                            }
                        }
                    }
                }
            } finally {
                CpuAspect.getInstance().afterRun(point);
            }
        }

        private static org.aspectj.lang.JoinPoint.StaticPart runPoint;
        static {initJoinPoints();}
        private static void initJoinPoints() {Factory factory=new Factory("ANRWatcherDog.java",CrashLogRunnable.class);runPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1","run","com.ximalaya.ting.android.main.common.utils.ANRWatcherDog$3","","","","void"),198);}
    }
