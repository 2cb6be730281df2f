package com.ximalaya.ting.android.main.fragment;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.remotelog.LogAspect;

import j.b.b.b.e_2;

import org.aspectj.lang.JoinPoint;

/**
 * Applies the stored allowMobile flag once the bundle installs. Install errors are ignored, and
 * this handler never unregisters itself.
 */
class AllowMobileNetworkInstallHandler implements Router.IBundleInstallHandler {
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
        e_2 joinPointFactory = new e_2("SettingFragment.java",
                AllowMobileNetworkInstallHandler.class);
        staticPart = joinPointFactory.b("method-call",
                joinPointFactory.b("1",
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
            JoinPoint point = e_2.a(staticPart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.getInstance().afterPrintStackTrace(point);
            }
        }
    }
}
