/*
 * Opens the region selection fragment once a bundle install succeeds. It attaches a finish
 * callback built from this handler and shows the fragment through RNRouter.showFragmentAt. Unlike
 * the login handler, it checks no bundle name and never unregisters itself, so it acts on every
 * install result it receives.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;

import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

final class RegionSelectInstallHandler implements Router.IBundleInstallHandler {

    final RNRouter.RNRouterCallback callback;
    final Activity activity;

    RegionSelectInstallHandler(RNRouter.RNRouterCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onInstallError(Throwable t, BundleModel bundleModel) {
        callback.onFail(t);
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        try {
            BaseFragment2 fragment = Router.getMainActionRouter().getFragmentAction().newRegionSelectFragment();
            fragment.setCallbackFinish(new LoginResultCallback(this));
            RNRouter.showFragmentAt(activity, fragment, 0, 0, callback);
        } catch (Exception e) {
            // A failure to create or show the fragment is only printed here; callback.onFail is
            // not called on this path, unlike in onInstallError.
            JoinPoint joinPoint = Factory.makeJP(printStackTraceJoinPoint, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().afterPrintStackTrace(joinPoint);
            }
        }
    }

    /**
     * Describes the printStackTrace call site for LogAspect, which is notified in the finally
     * block after the trace is printed, even if printing throws.
     */
    private static JoinPoint.StaticPart printStackTraceJoinPoint = null;

    static {

        Factory joinPointFactory = new Factory(
                "RNRouter.java", RegionSelectInstallHandler.class);
        printStackTraceJoinPoint = joinPointFactory.makeSJP("method-call", joinPointFactory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 601);
    }
}
