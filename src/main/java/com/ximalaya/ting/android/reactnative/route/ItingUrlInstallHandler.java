/*
 * Bundle-install listener that, once the main bundle is ready, hands its url and ka to
 * HandleItingRunnable on the UI thread. An install error for that bundle is passed straight to the
 * callback.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

final class ItingUrlInstallHandler implements Router.IBundleInstallHandler {
    final Activity activity;
    final RNRouter.RNRouterCallback callback;
    /**
     * ka and url are read by HandleItingRunnable and spliced verbatim into the iting query string.
     */
    final String ka;
    final String url;

    ItingUrlInstallHandler(Activity activity, String url, String ka, RNRouter.RNRouterCallback rNRouterCallback) {
        this.activity = activity;
        this.url = url;
        this.ka = ka;
        this.callback = rNRouterCallback;
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // Only the main bundle's events count; any other bundle leaves this listener registered.
        if (TextUtils.equals(bundleModel.bundleName, "main")) {
            Router.removeBundleInstallListener(this);
            this.callback.onFail(throwable);
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if (TextUtils.equals(bundleModel.bundleName, "main")) {
            Router.removeBundleInstallListener(this);
            // runOnUiThread is called on activity directly, so activity must be non-null by the
            // time the main bundle installs.
            this.activity.runOnUiThread(new HandleItingRunnable(this));
        }
    }
}
