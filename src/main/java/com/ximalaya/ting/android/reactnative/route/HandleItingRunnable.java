/*
 * Runs on the UI thread after ItingUrlInstallHandler sees the main bundle installed, and opens an
 * iting link of message type 14 that carries that handler's url and ka. The CPU monitor aspect is
 * told before and after the work. The handler's callback then gets either the exception or
 * RNRouter.TRUE_STRING.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.net.Uri;
import android.util.Log;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class HandleItingRunnable implements Runnable {
    private static JoinPoint.StaticPart staticPart;

    static {
        initStaticPart();
    }

    /**
     * Source of the activity, url, ka and callback; run() reads them all from here.
     */
    final ItingUrlInstallHandler parent;

    HandleItingRunnable(ItingUrlInstallHandler itingUrlInstallHandler) {
        this.parent = itingUrlInstallHandler;
    }

    // Join point metadata used by the CPU monitor aspect around run().
    private static void initStaticPart() {
        Factory factory = new Factory("RNRouter.java", HandleItingRunnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.reactnative.route.RNRouter$13$1", "", "", "", "void"), 851);
    }

    @Override
    public void run() {
        // One join point per run, passed to both beforeRun and afterRun so the monitor can pair
        // them.
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            try {
                Router.getMainActionRouter().getFunctionAction().handleITing(this.parent.activity, Uri.parse("iting://open?msg_type=14&url=" + this.parent.url + "&_ka=" + this.parent.ka));
            } catch (Exception e) {
                this.parent.callback.onFail(e);
                Log.e(RNRouter.TAG, "onInstallSuccess: " + e.getMessage());
                // Returning here skips onSuccess, so the callback gets exactly one result; the
                // finally block still runs afterRun.
                return;
            }
            this.parent.callback.onSuccess(RNRouter.TRUE_STRING);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
