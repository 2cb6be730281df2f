/*
 * Listens for a bundle install and, once it succeeds, passes the stored flag to the video action
 * router's setAllowUseMobileNetwork. If that call throws, the exception is printed and then handed
 * to LogAspect with a join point built from a static part that is prepared once when the class
 * loads. Install errors are ignored.
 */
package com.ximalaya.ting.android.main.fragment;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.runtime.reflect.Factory;

import org.aspectj.lang.JoinPoint;

class AllowMobileNetworkInstallHandler implements Router.IBundleInstallHandler {
    /**
     * Built once in the static initializer; onInstallSuccess needs it to be non-null to make the
     * join point for a caught exception.
     */
    private static JoinPoint.StaticPart staticPart = null;

    static {
        initStaticPart();
    }

    final SettingFragment fragment;
    final boolean allowMobile;

    AllowMobileNetworkInstallHandler(SettingFragment settingFragment, boolean z) {
        fragment = settingFragment;
        allowMobile = z;
    }

    private static void initStaticPart() {
        Factory joinPointFactory = new Factory("SettingFragment.java",
                AllowMobileNetworkInstallHandler.class);
        staticPart = joinPointFactory.makeSJP("method-call",
                joinPointFactory.makeMethodSig("1",
                        "printStackTrace",
                        "java.lang.Exception",
                        "",
                        "",
                        "",
                        "void"),
                753);
    }

    @Override
    public void onInstallError(Throwable t, BundleModel bundleModel) {
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        try {
            Router.getVideoActionRouter().getFunctionAction().setAllowUseMobileNetwork(allowMobile);
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(staticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                // Sits in a finally block so LogAspect still receives the join point even if
                // printing the stack trace throws.
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }
}
