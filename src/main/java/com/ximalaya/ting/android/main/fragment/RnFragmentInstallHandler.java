/*
 * Waits for a bundle install and then opens an RN fragment named rntest from the settings
 * fragment. On success it builds that fragment with an empty Bundle through the RN action router
 * and starts it. Any exception is printed and then reported to LogAspect. The handler removes
 * itself from the router's install listeners in both the success and the error callbacks.
 */
package com.ximalaya.ting.android.main.fragment;

import android.os.Bundle;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class RnFragmentInstallHandler implements Router.IBundleInstallHandler {
    /**
     * Prepared once at class load and used to build the join point for a caught exception.
     */
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initStaticPart();
    }

    final SettingFragment fragment;

    RnFragmentInstallHandler(SettingFragment settingFragment) {
        fragment = settingFragment;
    }

    private static void initStaticPart() {
        Factory joinPointFactory = new Factory("SettingFragment.java",
                RnFragmentInstallHandler.class);
        staticPart = joinPointFactory.makeSJP("method-call",
                joinPointFactory.makeMethodSig("1",
                        "printStackTrace",
                        "java.lang.Exception",
                        "",
                        "",
                        "",
                        "void"),
                607);
    }

    @Override
    public void onInstallError(Throwable t, BundleModel bundleModel) {
        // Removing the listener on error as well ensures a failed install does not leave this
        // handler registered.
        Router.removeBundleInstallListener(RnFragmentInstallHandler.this);
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        try {
            Bundle bundle = new Bundle();
            BaseFragment f = Router
                    .getRNActionRouter()
                    .getFragmentAction()
                    .newRNFragment("rntest", bundle);
            fragment.startFragment(f);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(staticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
        // Placed after the try block so the listener is removed even when creating or starting the
        // fragment throws.
        Router.removeBundleInstallListener(RnFragmentInstallHandler.this);
    }
}
