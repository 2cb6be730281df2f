/*
 * Handles the outcome of a bundle install for a React Native route. An install error goes straight
 * to the callback as a failure. On success it resolves the country-picker activity class through
 * the main action router and posts a StartActivityTask to the UI thread to launch it. An exception
 * while resolving the class is only printed and passed to LogAspect, so the callback is not called
 * in that case.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;
import android.content.Intent;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

final class ChooseCountryHandler implements Router.IBundleInstallHandler {

    static {
        initJoinPoint();
    }

    final Activity activity;
    final RNRouter.RNRouterCallback callback;

    ChooseCountryHandler(Activity activity, RNRouter.RNRouterCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override public void onInstallError(Throwable e, BundleModel bundleModel) {
        callback.onFail(e);
    }

    @Override public void onInstallSuccess(BundleModel bundleModel) {
        try {
            Class clz = Router.getMainActionRouter().getActivityAction().getChooseCountryActivity();
            Intent intent = new Intent(activity, clz);
            // runOnUiThread runs the task at once when already on the UI thread and queues it
            // otherwise; the task starts the activity from the current fragment so the result
            // returns there.
            this.activity.runOnUiThread(new StartActivityTask(this, intent));
        } catch (Exception e) {
            JoinPoint makeJP = Factory.makeJP(printStackTraceStaticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(makeJP);
            }
        }
    }

    private static JoinPoint.StaticPart printStackTraceStaticPart;

    /**
     * Runs once from the static initializer, so printStackTraceStaticPart is set before
     * onInstallSuccess can use it.
     */
    private static void initJoinPoint() {
        Factory factory = new Factory("RNRouter.java", ChooseCountryHandler.class);
        printStackTraceStaticPart = factory.makeSJP(JoinPoint.METHOD_CALL,
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 562);
    }
}
