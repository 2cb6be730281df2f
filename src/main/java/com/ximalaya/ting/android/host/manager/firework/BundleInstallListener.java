/*
 * Waits for the video bundle to finish installing. On success the fragment loads its cover image;
 * on failure the fragment callback's onLoadFail fires, if a callback is set. Events for other
 * bundles are ignored and leave the listener registered. After the first video-bundle result the
 * listener unregisters itself, so later installs can't trigger either step again.
 */
package com.ximalaya.ting.android.host.manager.firework;

import com.ximalaya.ting.android.host.manager.bundleframework.Configure;
import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

class BundleInstallListener implements Router.IBundleInstallHandler {
    final VideoFireworkFragment fragment;

    BundleInstallListener(VideoFireworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onInstallError(Throwable e, BundleModel bundleModel) {
        if (bundleModel.bundleName.equals(Configure.videoBundleModel.bundleName)) {
            if (fragment.callback != null) {
                fragment.callback.onLoadFail();
            }
            Router.removeBundleInstallListener(this);
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if (bundleModel.bundleName.equals(Configure.videoBundleModel.bundleName)) {
            fragment.loadCoverImage();
            Router.removeBundleInstallListener(this);
        }
    }
}
