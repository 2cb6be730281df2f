/*
 * Bundle install handler that opens the RN debug activity when a bundle install succeeds and then
 * unregisters itself; when an install fails, it shows a failure toast and unregisters. If
 * resolving the debug activity class throws, the stack trace is printed and reported to LogAspect,
 * and the launch is skipped.
 */
package com.ximalaya.ting.android.main.activity.test;

import android.content.Intent;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

class RnInstallHandler implements Router.IBundleInstallHandler {

    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    final TestActivity activity;

    static {
        ajc$preClinit();
    }

    RnInstallHandler(TestActivity act) {
        activity = act;
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        // Stays null if the router lookup throws, which is how the launch below is skipped.
        Intent intent = null;
        try {
            intent = new Intent(activity, Router.getRNActionRouter().getActivityAction().getDebugActivity());
        } catch (Exception e) {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, e);
            try {
                e.printStackTrace();
            } finally {
                // Sits in finally, so LogAspect is told of the stack trace print even if printing
                // fails.
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        }
        if (intent != null) {
            activity.startActivity(intent);
        }
        // Runs whether or not the activity was started, so a failed lookup still unregisters the
        // handler.
        Router.removeBundleInstallListener(this);
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        CustomToast.showFailToast("RNBundle包安装失败");
        Router.removeBundleInstallListener(this);
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("TestActivity.java", RnInstallHandler.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 240);
    }
}
