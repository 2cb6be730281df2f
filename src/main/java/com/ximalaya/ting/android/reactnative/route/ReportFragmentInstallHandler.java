/*
 * Once the main bundle has installed, creates the report fragment from an album id, source and
 * track id and shows it through RNRouter.showFragmentAt with no animations. Install errors and
 * exceptions during creation go to the callback.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

final class ReportFragmentInstallHandler implements Router.IBundleInstallHandler {
    final Activity activity;
    final RNRouter.RNRouterCallback callback;
    /**
     * albumId, source and trackId are passed in that order to newReportFragmentByKSONG.
     */
    final long albumId;
    final String source;
    final long trackId;

    ReportFragmentInstallHandler(long albumId, String source, long trackId, Activity activity, RNRouter.RNRouterCallback rNRouterCallback) {
        this.albumId = albumId;
        this.source = source;
        this.trackId = trackId;
        this.activity = activity;
        this.callback = rNRouterCallback;
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // Events for bundles other than main are ignored, so the listener stays registered until
        // main reports.
        if (TextUtils.equals(bundleModel.bundleName, "main")) {
            Router.removeBundleInstallListener(this);
            this.callback.onFail(throwable);
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if (TextUtils.equals(bundleModel.bundleName, "main")) {
            // Removing the listener first means a later main-bundle event cannot show a second
            // report fragment.
            Router.removeBundleInstallListener(this);
            try {
                // The callback goes to showFragmentAt, which reports the success path; 0, 0 are
                // the enter and exit animations.
                RNRouter.showFragmentAt(this.activity, Router.getMainActionRouter().getFragmentAction().newReportFragmentByKSONG(this.albumId, this.source, this.trackId), 0, 0, this.callback);
            } catch (Exception e) {
                // Covers the router lookup, the fragment factory and showFragmentAt alike.
                this.callback.onFail(e);
                Log.e(RNRouter.TAG, "onInstallSuccess: " + e.getMessage());
            }
        }
    }
}
