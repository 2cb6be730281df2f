/*
 * Runs the delayed location permission request on the main thread after PermissionUtil posts it.
 * Each run builds a fresh FirstInstallLocationMap, so the first-install check happens at run time.
 * It also builds a LocationPermissionListener that reads the activity and listener kept in this
 * task's fields. The CPU aspect is notified before and after the request, and the finally block
 * makes the after call happen even if the request throws.
 */
package com.ximalaya.ting.android.host.util.permission;

import android.app.Activity;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.bundleframework.route.action.main.IMainFunctionAction;
import com.ximalaya.ting.android.host.manager.permission.PermissionManager;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

final class LocationPermissionTask implements Runnable {

    private static JoinPoint.StaticPart runPoint = null;
    final Activity activity;
    final IMainFunctionAction.ISetRequestPermissionCallBack callBack;
    final IMainFunctionAction.IPermissionListener listener;

    static {
        // This block sits below the runPoint declaration that sets it to null. Static initializers
        // run in textual order, so moving the block above it would reset runPoint to null.
        initPointCuts();
    }

    LocationPermissionTask(Activity activity,
                          IMainFunctionAction.ISetRequestPermissionCallBack callBack,
                          IMainFunctionAction.IPermissionListener listenter) {
        this.activity = activity;
        this.callBack = callBack;
        this.listener = listenter;
    }

    private static void initPointCuts() {
        Factory factory = new Factory("PermissionUtil.java", LocationPermissionTask.class);
        runPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.util.permission.PermissionUtil$8", "", "", "", "void"),
                227);
    }

    @Override
    public void run() {
        // The task itself serves as both the target and the argument of the join point reported to
        // the CPU aspect.
        JoinPoint joinPoint = Factory.makeJP(runPoint, this, this);
        try {
            CpuAspect.getInstance().beforeExecution(joinPoint);
            PermissionManager.requestPermissions(activity,
                    callBack,
                    new FirstInstallLocationMap(this),
                    new LocationPermissionListener(this));
        } finally {
            CpuAspect.getInstance().afterExecution(joinPoint);
        }
    }
}
