/*
 * Holds the details of an album purchase until the main bundle installs, then builds the pay-album
 * success fragment from them and shows it through RNRouter.showFragment. Install errors and any
 * exception while building or showing the fragment go to the callback.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

final class PayAlbumInstallHandler implements Router.IBundleInstallHandler {
    final Activity activity;
    final RNRouter.RNRouterCallback callback;
    /**
     * albumId, trackId, payType, source and trackTitle are passed unchanged to
     * newPayAlbumSuccessFragment.
     */
    final long albumId;
    final String payType;
    final String source;
    final String trackTitle;
    final long trackId;

    PayAlbumInstallHandler(long albumId, long trackId, String payType, String source, String trackTitle, Activity activity, RNRouter.RNRouterCallback rNRouterCallback) {
        this.albumId = albumId;
        this.trackId = trackId;
        this.payType = payType;
        this.source = source;
        this.trackTitle = trackTitle;
        this.activity = activity;
        this.callback = rNRouterCallback;
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        if (TextUtils.equals(bundleModel.bundleName, "main")) {
            Router.removeBundleInstallListener(this);
            this.callback.onFail(throwable);
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        // Only the main bundle's events matter; the listener stays registered through any other
        // bundle's install.
        if (TextUtils.equals(bundleModel.bundleName, "main")) {
            Router.removeBundleInstallListener(this);
            try {
                // The callback is handed to showFragment, which takes over reporting the success
                // path.
                RNRouter.showFragment(this.activity, Router.getMainActionRouter().getFragmentAction().newPayAlbumSuccessFragment(this.albumId, this.trackId, this.payType, this.source, this.trackTitle), this.callback);
            } catch (Exception e) {
                this.callback.onFail(e);
                Log.e(RNRouter.TAG, "onInstallSuccess: " + e.getMessage());
            }
        }
    }
}
