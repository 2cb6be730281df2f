/*
 * Opens the iting Uri held by ItingUriInstallHandler on the UI thread, bracketed by the CPU
 * monitor aspect. Failures are logged and passed to the callback. Success reports a Boolean true
 * rather than RNRouter.TRUE_STRING.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.util.Log;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OpenItingUriRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart;

    static {
        initStaticPart();
    }

    final ItingUriInstallHandler parent;

    OpenItingUriRunnable(ItingUriInstallHandler itingUriInstallHandler) {
        this.parent = itingUriInstallHandler;
    }

    // Join point metadata used by the CPU monitor aspect around run().
    private static void initStaticPart() {
        Factory factory = new Factory("RNRouter.java", OpenItingUriRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.reactnative.route.RNRouter$3$1", "", "", "", "void"), 363);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            try {
                // The Uri is forwarded unchanged; any exception from routing or handling lands in
                // the catch below.
                Router.getMainActionRouter().getFunctionAction().handleITing(this.parent.activity, this.parent.uri);
            } catch (Exception e) {
                Log.e(RNRouter.TAG, "onInstallSuccess: " + e.getMessage());
                // Logging comes before onFail here, so the message is recorded even if the
                // callback itself throws.
                this.parent.callback.onFail(e);
                return;
            }
            // Callers that compare results with RNRouter.TRUE_STRING see a Boolean from this path
            // instead.
            this.parent.callback.onSuccess(Boolean.valueOf(true));
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
