/*
 * Listens for bundle installs and reacts only to the live bundle named in Configure; any other
 * bundle's event returns at once and leaves the listener registered. On success it unregisters
 * itself and opens the entertainment home fragment when the router can build one. On error it
 * unregisters and shows a failure toast. Because it unregisters before acting, one registration
 * handles at most one live-bundle result.
 */
package com.ximalaya.ting.android.live.conch.schema;

import com.ximalaya.ting.android.framework.util.CustomToast;
import com.ximalaya.ting.android.host.fragment.BaseFragment2;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.manager.ui.FragmentNavigator;
import com.ximalaya.ting.android.remotelog.LogAspect;

import org.aspectj.lang.JoinPoint;

import org.aspectj.runtime.reflect.Factory;

class LiveBundleInstallHandler implements Router.IBundleInstallHandler {

    private static JoinPoint.StaticPart printStackTracePart = null;

    final LiveSchemaInterceptor interceptor;

    static {
        initStaticParts();
    }

    LiveBundleInstallHandler(LiveSchemaInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    private static void initStaticParts() {
        Factory factory = new Factory("LiveSchemaInterceptorImpl.java", LiveBundleInstallHandler.class);
        printStackTracePart = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "printStackTrace", "java.lang.Exception", "", "", "", "void"), 61);
    }

    @Override
    public void onInstallSuccess(BundleModel bundle) {
        // The comparison starts from the configured name, so a null bundleName on the incoming
        // model is simply ignored.
        if (!Configure.liveBundleModel.bundleName.equals(bundle.bundleName)) {
            return;
        }
        Router.removeBundleInstallListener(this);
        BaseFragment2 fragment = null;
        try {
            fragment = Router.getLiveActionRouter()
                    .getFragmentAction().newEntHomeFragment();
        } catch (Exception e) {
            JoinPoint point = Factory.makeJP(printStackTracePart, this, e);
            try {
                e.printStackTrace();
            } finally {
                LogAspect.aspectOf().logException(point);
            }
        }
        // A null fragment, whether from a router exception or a null return, leaves the screen
        // unchanged.
        if (fragment != null) {
            FragmentNavigator.startFragmentNoAnim(fragment);
        }
    }

    @Override
    public void onInstallError(Throwable e, BundleModel bundle) {
        if (!Configure.liveBundleModel.bundleName.equals(bundle.bundleName)) {
            return;
        }
        Router.removeBundleInstallListener(this);
        CustomToast.showFailToast("直播模块安装失败，请稍后重试");
    }
}
