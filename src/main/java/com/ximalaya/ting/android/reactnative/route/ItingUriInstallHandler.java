/*
 * Waits for the main bundle to finish installing, then posts OpenItingUriRunnable to the UI thread
 * to open the stored iting Uri. If that bundle fails to install, the error goes straight to the
 * callback.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

final class ItingUriInstallHandler implements Router.IBundleInstallHandler {
    final Activity activity;
    final RNRouter.RNRouterCallback callback;
    final Uri uri;

    ItingUriInstallHandler(Activity activity, Uri uri, RNRouter.RNRouterCallback rNRouterCallback) {
        this.activity = activity;
        this.uri = uri;
        this.callback = rNRouterCallback;
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // Events for other bundles are ignored, and the handler stays registered until the main
        // bundle reports.
        if (TextUtils.equals(bundleModel.bundleName, "main")) {
            // Unregistering before the callback stops a later main-bundle event from reporting a
            // second time.
            Router.removeBundleInstallListener(this);
            this.callback.onFail(throwable);
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if (TextUtils.equals(bundleModel.bundleName, "main")) {
            Router.removeBundleInstallListener(this);
            // With a null activity nothing is posted, so the callback hears neither success nor
            // failure.
            if (this.activity != null) {
                this.activity.runOnUiThread(new OpenItingUriRunnable(this));
            }
        }
    }
}
