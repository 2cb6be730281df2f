/*
 * Waits for the reactnative bundle, then shows an RN fragment built from the Uri's query
 * parameters. The callback is passed to showFragmentAt, so the result is reported when the
 * fragment is started rather than when it finishes.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;
import com.ximalaya.ting.android.reactnative.util.RNUtils;

final class RNFragmentStartInstallHandler implements Router.IBundleInstallHandler {
    final Activity activity;
    final RNRouter.RNRouterCallback callback;
    final Uri uri;

    RNFragmentStartInstallHandler(Uri uri, Activity activity, RNRouter.RNRouterCallback rNRouterCallback) {
        this.uri = uri;
        this.activity = activity;
        this.callback = rNRouterCallback;
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // Only the reactnative bundle is watched; install errors of other bundles are ignored.
        if (TextUtils.equals(bundleModel.bundleName, "reactnative")) {
            Router.removeBundleInstallListener(this);
            this.callback.onFail(throwable);
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if (TextUtils.equals(bundleModel.bundleName, "reactnative")) {
            Router.removeBundleInstallListener(this);
            try {
                // The arguments Bundle comes from uri's query, and both animation ids are 0.
                RNRouter.showFragmentAt(this.activity, Router.getRNActionRouter().getFragmentAction().newRNFragment("rn", RNUtils.uriQueryToBundle(this.uri)), 0, 0, this.callback);
            } catch (Exception e) {
                // Any failure while parsing the query, building or showing the fragment is
                // reported through onFail.
                this.callback.onFail(e);
                Log.e(RNRouter.TAG, "onInstallSuccess: " + e.getMessage());
            }
        }
    }
}
