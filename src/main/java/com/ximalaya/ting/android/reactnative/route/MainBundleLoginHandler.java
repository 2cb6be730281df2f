/*
 * Waits for the bundle named "main" to install, then opens the login screen and reports success,
 * or reports the install error as a failure. Installs of other bundles are ignored. For "main" the
 * handler unregisters itself before anything else, so a later install event does not reach it
 * again.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.content.Context;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.account.UserInfoMannage;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

final class MainBundleLoginHandler implements Router.IBundleInstallHandler {

    final Context context;
    final RNRouter.RNRouterCallback callback;

    MainBundleLoginHandler(Context context, RNRouter.RNRouterCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onInstallError(Throwable e, BundleModel bundleModel) {
        if (TextUtils.equals(bundleModel.bundleName, "main")) {
            Router.removeBundleInstallListener(this);
            callback.onFail(e);
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if (TextUtils.equals(bundleModel.bundleName, "main")) {
            Router.removeBundleInstallListener(this);
            // Success is reported right after this call returns, without waiting for the user to
            // finish logging in.
            UserInfoMannage.gotoLogin(context, 2);
            callback.onSuccess(Boolean.TRUE);
        }
    }
}
