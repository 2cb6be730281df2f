/*
 * Opens the fixed iting link with message type 84 on the UI thread once
 * OpenItingMsg84InstallHandler has seen the main bundle installed. The CPU monitor aspect brackets
 * the work. The handler's callback gets the exception on failure or RNRouter.TRUE_STRING on
 * success.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.net.Uri;
import android.util.Log;

import com.ximalaya.ting.android.cpumonitor.CpuAspect;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class OpenItingMsg84Runnable implements Runnable {
    private static JoinPoint.StaticPart staticPart;

    static {
        initStaticPart();
    }

    /**
     * Supplies the activity used to open the link and the callback that receives the result.
     */
    final OpenItingMsg84InstallHandler parent;

    OpenItingMsg84Runnable(OpenItingMsg84InstallHandler openItingMsg84InstallHandler) {
        this.parent = openItingMsg84InstallHandler;
    }

    // Join point metadata used by the CPU monitor aspect around run().
    private static void initStaticPart() {
        Factory factory = new Factory("RNRouter.java", OpenItingMsg84Runnable.class);
        staticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.ximalaya.ting.android.reactnative.route.RNRouter$4$1", "", "", "", "void"), 404);
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(staticPart, this, this);
        try {
            CpuAspect.getInstance().beforeRun(joinPoint);
            try {
                // The link has no parameters beyond the message type, so every run opens the same
                // target.
                Router.getMainActionRouter().getFunctionAction().handleITing(this.parent.activity, Uri.parse("iting://open?msg_type=84"));
            } catch (Exception e) {
                this.parent.callback.onFail(e);
                Log.e(RNRouter.TAG, "onInstallSuccess: " + e.getMessage());
                // The early return keeps onSuccess from firing after a failure; the finally block
                // still calls afterRun.
                return;
            }
            this.parent.callback.onSuccess(RNRouter.TRUE_STRING);
        } finally {
            CpuAspect.getInstance().afterRun(joinPoint);
        }
    }
}
