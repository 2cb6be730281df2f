/*
 * Runnable, posted to the plugin manager's main-looper handler, that shows a failure toast saying
 * the server has no latest plugin package after a version check finds no usable server info. Its
 * body is wrapped in CpuAspect before and after calls.
 */
package com.ximalaya.ting.android.host.manager.plugin;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.framework.activity.BaseFragmentActivity;
import com.ximalaya.ting.android.framework.util.CustomToast;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class NoLatestPluginToast implements Runnable {

    private static final JoinPoint.StaticPart runJoinPoint;

    final VersionCheckTask task;

    NoLatestPluginToast(VersionCheckTask versionCheckTask) {
        task = versionCheckTask;
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(runJoinPoint, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            // The toast only shows when the request's context is a BaseFragmentActivity; other
            // contexts get nothing.
            if (task.callback.context instanceof BaseFragmentActivity) {
                CustomToast.showFailToast("服务端没有最新的相关插件包");
            }
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }

    static {
        Factory _Factory = new Factory("PluginManager.java", NoLatestPluginToast.class);
        runJoinPoint = _Factory.makeSJP("method-execution", _Factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.plugin.PluginManager$1$1$1", "", "", "", "void"), 139);
    }
}
