/*
 * Opens the child-protection real-name verification page once a bundle install finishes. It reacts
 * only when the installed bundle's name matches Configure.aliAuthBundleModel, and then opens the
 * page from UrlConstants in a NativeHybridFragment on the held MainActivity. Install errors are
 * ignored, so after a failure the listener stays registered.
 */
package com.ximalaya.ting.android.host.manager.childprotect;

import android.os.Bundle;

import com.ximalaya.ting.android.host.activity.MainActivity;
import com.ximalaya.ting.android.host.fragment.web.nativeweb.NativeHybridFragment;
import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.host.util.constant.UrlConstants;

final class AliAuthCallback implements Router.IBundleInstallHandler {
    final MainActivity activity;

    AliAuthCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInstallSuccess(BundleModel mBundleModel) {
        if (Configure.aliAuthBundleModel.bundleName.equals(mBundleModel.bundleName)) {
            // The listener is removed before the page opens, so a later success event for the same
            // bundle does not open the page again.
            Router.removeBundleInstallListener(this);
            String url = UrlConstants.getInstanse().getChildProtectRealNameVerify();
            Bundle bundle = new Bundle();
            bundle.putString("extra_url", url);
            activity.startFragment(NativeHybridFragment.class, bundle);
        }
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel mBundleModel) {
    }
}
