/*
 * Runnable that sends a GET to the plugin-and-patch info URL with the given params and hands the
 * response to the caller's callback, using a new PluginAndPatchCallback as parser. The params
 * first go through EncryptHelper.encryptParamsOptional. Each run is wrapped in CpuAspect beforeRun
 * and afterRun calls built from one join point, so the CPU monitor sees every execution even when
 * the request throws.
 */
package com.ximalaya.ting.android.host.manager.request;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.util.EncryptHelper;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;

import java.util.Map;

import org.aspectj.lang.JoinPoint;

class PluginPatchInfoTask implements Runnable {
    /**
     * Set once by the static initializer and combined with this task for each run's join point.
     */
    private static JoinPoint.StaticPart staticPart = null;
    final CommonRequestM requestManager;
    final Map params;
    final IDataCallBack callback;

    // Join point metadata for the CPU monitor aspect around run().
    private static void initStaticPart() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("CommonRequestM.java", PluginPatchInfoTask.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.host.manager.request.CommonRequestM$143", "", "", "", "void"), 5944);
    }

    PluginPatchInfoTask(CommonRequestM commonRequestM, Map map, IDataCallBack iDataCallBack) {
        this.requestManager = commonRequestM;
        this.params = map;
        this.callback = iDataCallBack;
    }

    static {
        initStaticPart();
    }

    @Override
    public void run() {
        JoinPoint point = org.aspectj.runtime.reflect.Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(point);
            // This must happen before the request is sent, because the same map object is then
            // handed to baseGetRequest.
            EncryptHelper.encryptParamsOptional(this.params, true);
            // The parser is created on each run and receives this task.
            CommonRequestM.baseGetRequest(UrlConstants.getInstanse().getPluginAndPatchInfoUrl(), this.params, this.callback, new PluginAndPatchCallback(this));
        } finally {
            // This is in finally so every beforeRun is matched by an afterRun, including runs
            // where encryption or the request throws.
            CpuAspect.getInstance().afterRun(point);
        }
    }
}
