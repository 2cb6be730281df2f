/*
 * Background thread that, when given a non-null context, lowers its own priority and asks
 * DownloadServiceManage to load and resume saved download tasks. NetWorkChangeReceiver starts it
 * after switching to Wi-Fi. The run body is bracketed by CpuAspect beforeRun/afterRun calls on a
 * join point built from the static part prepared in the class initializer.
 */
package com.ximalaya.ting.android.host.receiver;

import android.content.Context;
import android.os.Process;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.downloadapk.DownloadServiceManage;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class CheckDownAllThread extends Thread {
    /**
     * Set once by ajc$preClinit in the static initializer, so it is ready before any run builds a
     * JoinPoint from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    final NetWorkChangeReceiver receiver;
    private Context context;

    static {
        ajc$preClinit();
    }

    CheckDownAllThread(NetWorkChangeReceiver netWorkChangeReceiver, String str, Context context) {
        super(str);
        this.receiver = netWorkChangeReceiver;
        this.context = context;
    }

    private static void ajc$preClinit() { //预处理
        Factory factory = new Factory("NetWorkChangeReceiver.java", CheckDownAllThread.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.receiver.NetWorkChangeReceiver$1", "", "", "", "void"), 153);
    }

    @Override
    public void run() { //运行
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            if (this.context != null) {
                // Priority 10 is Android's background thread priority, so loading tasks does not
                // compete with foreground work.
                Process.setThreadPriority(10);
                DownloadServiceManage.getInstance().loadAndResumeTasks(this.context);
            }
        } finally {
            // Placed in finally so it pairs with beforeRun even when the context is null or
            // loadAndResumeTasks throws.
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
