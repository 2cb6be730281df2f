/*
 * Waits for the bundle named by Configure.aliAuthBundleModel to finish installing, then
 * unregisters itself and runs TestActivity.initAliAuthOnce; install errors are ignored.
 */
package com.ximalaya.ting.android.main.activity.test;

import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

final class AliAuthInstallHandler implements Router.IBundleInstallHandler {
    AliAuthInstallHandler() {
    }

    @Override
    public void onInstallSuccess(BundleModel model) {
        // Install events for every bundle arrive here, so only a matching bundle name acts.
        // Removing the listener first means later installs no longer reach this handler.
        if (Configure.aliAuthBundleModel.bundleName.equals(model.bundleName)) {
            Router.removeBundleInstallListener(this);
            TestActivity.initAliAuthOnce();
        }

    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
    }
}
