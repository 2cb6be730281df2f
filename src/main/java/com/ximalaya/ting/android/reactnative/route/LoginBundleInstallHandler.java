/*
 * Waits for the login bundle to finish installing, then opens the fragment from the login action
 * router's newModifyPwdFragment via RNRouter.showFragmentAt, reporting any failure to the router
 * callback. It unregisters itself the first time it sees the login bundle succeed or fail, so it
 * acts at most once for that bundle.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;
import android.util.Log;

import com.ximalaya.ting.android.framework.fragment.BaseFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

final class LoginBundleInstallHandler implements Router.IBundleInstallHandler {

    final Activity activity;
    final RNRouter.RNRouterCallback callback;

    LoginBundleInstallHandler(Activity activity, RNRouter.RNRouterCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onInstallError(Throwable t, BundleModel bundleModel) {
        // Install events for other bundles are ignored, and the handler stays registered for them.
        if (Configure.loginBundleModel.bundleName.equals(bundleModel.bundleName)) {
            // Removed before notifying, so a later install event cannot deliver a second result to
            // the callback.
            Router.removeBundleInstallListener(this);
            callback.onFail(t);
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if (Configure.loginBundleModel.bundleName.equals(bundleModel.bundleName)) {
            Router.removeBundleInstallListener(this);
            try {
                BaseFragment loginFragment = Router.getLoginActionRouter().getFragmentAction().newModifyPwdFragment();
                RNRouter.showFragmentAt(activity, loginFragment, 0, 0, callback);
            } catch (Exception e) {
                Log.e(RNRouter.TAG, "onInstallSuccess: " + e.getMessage());
                callback.onFail(e);
            }
        }
    }
}
