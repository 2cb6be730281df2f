/*
 * Listener that waits for the main bundle and then posts OpenItingMsg84Runnable to the UI thread,
 * or forwards that bundle's install error to the callback.
 */
package com.ximalaya.ting.android.reactnative.route;

import android.app.Activity;
import android.text.TextUtils;

import com.ximalaya.ting.android.host.manager.bundleframework.model.BundleModel;
import com.ximalaya.ting.android.host.manager.bundleframework.route.router.Router;

final class OpenItingMsg84InstallHandler implements Router.IBundleInstallHandler {
    final Activity activity;
    final RNRouter.RNRouterCallback callback;

    OpenItingMsg84InstallHandler(Activity activity, RNRouter.RNRouterCallback rNRouterCallback) {
        this.activity = activity;
        this.callback = rNRouterCallback;
    }

    @Override
    public void onInstallError(Throwable throwable, BundleModel bundleModel) {
        // Other bundles' events are ignored; removal happens before the callback so the result is
        // reported once.
        if (TextUtils.equals(bundleModel.bundleName, "main")) {
            Router.removeBundleInstallListener(this);
            this.callback.onFail(throwable);
        }
    }

    @Override
    public void onInstallSuccess(BundleModel bundleModel) {
        if (TextUtils.equals(bundleModel.bundleName, "main")) {
            Router.removeBundleInstallListener(this);
            // The runnable reads activity and callback back from this handler, so both must stay
            // set until it runs.
            this.activity.runOnUiThread(new OpenItingMsg84Runnable(this));
        }
    }
}
